/*
 * Turns a scheduled broadcast into a status-bar notification. It reads the message text, an
 * integer id and an optional screen link from the intent extras, then builds a notification with
 * the default sound, a vibration and expandable text. Tapping it opens HorqueActivity on top of
 * its parent stack. The id serves as both the notification id and the pending-intent request code,
 * so a later alarm with the same id replaces the shown notification and updates its tap intent.
 */
package com.privera.android.horque;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.jallatro.riskSnipe.R;

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void  onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        String message = bundle.getString("message");
        int id = bundle.getInt("id");
        String screenLink = bundle.getString("ScreenLink");

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.notification_large);
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.notification)
            .setLargeIcon(largeIcon)
            .setSound(sound)
            .setVibrate(new long[] { 0, 500 })
            .setContentTitle(context.getString(R.string.push_content_title))
            .setContentText(message)
            .setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(message));

        Intent resultIntent = new Intent(context, HorqueActivity.class);
        // The link is forwarded only when non-empty, so otherwise the activity gets no ScreenLink
        // extra.
        if (screenLink != null && !screenLink.isEmpty())
        {
            Bundle resultBundle = new Bundle();
            resultBundle.putString("ScreenLink", screenLink);
            resultIntent.putExtras(resultBundle);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(HorqueActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT keeps one pending intent per id and overwrites its extras, so the
        // newest screen link wins.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, builder.build());
    }
}
