/*
 * Broadcast receiver whose onReceive ignores every intent, so its broadcasts have no effect.
 */
package com.privera.android.horque;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HorqueReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
