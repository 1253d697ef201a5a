/*
 * Application class whose static block loads the listed native libraries in order, shared C++
 * runtime first, when the class loads. Its onCreate then starts the ad and channel SDKs after the
 * parent setup.
 */
package com.privera.android.horque;

import com.jaldenor.common.AdApplication;
import com.jallatro.rawsniper.JallatroManage;
import com.talletra.sdk.ChannelAppliaction;

/**the application element of the manifest file*/
public class HorqueApplication extends ChannelAppliaction
{

    static
    {
		System.loadLibrary("gnustl_shared");
        System.loadLibrary("fmodex");
        System.loadLibrary("fmodevent");
        System.loadLibrary("horque");
    }

    @Override
    public void onCreate()
    {
    	super.onCreate();
    	AdApplication.initAdApplication(this);
    	JallatroManage.getInstance().onApplicationCreate(this);
    }
    
}
