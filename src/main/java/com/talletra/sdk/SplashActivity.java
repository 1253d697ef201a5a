/*
 * Shows a full-screen splash ad through MMAdSplash and moves to HorqueActivity once the ad is
 * skipped, dismissed or fails, closing itself so it is not kept in the back stack. onCreate sets
 * up the layout and ad object, then requestAd loads the ad into the container and waits on its
 * callbacks. The back and home keys are consumed while the splash is shown.
 */
package com.talletra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jaldenor.common.tools.XLog;
import com.privera.android.horque.HorqueActivity;
import com.jallatro.riskSnipe.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity extends Activity {
    MMAdSplash mAdSplash;
    FrameLayout splash_container;
    private String AD_TAG_ID = "YOUR_AD_TAG_ID";
    /**
     * Passed to the ad config as the splash timeout in milliseconds.
     */
    int timeout = 3000; //ms
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 28 and above, content may extend into the display cutout on the short edges; this
        // is applied before the layout is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //设置页面全屏显示
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mio_ad_splash);
        splash_container = findViewById(R.id.mio_splash_container);
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);
        // onCreate on the ad object is called before requestAd loads into it.
        mAdSplash.onCreate();

        requestAd();
    }

    private static final String TAG = "hc";
    void requestAd() {
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.splashAdTimeOut = timeout;
        mmAdConfig.setSplashActivity(this);
        mmAdConfig.setSplashContainer(splash_container);
        // Skip, error and dismiss each lead to gotoMainActivity; show and click only log.
        mAdSplash.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                Log.v(TAG,"mio-splash-on ad skip");
                gotoMainActivity();
            }


            @Override
            public void onError(MMAdError error) {
                Log.v(TAG,"mio-splash-on ad error:" + error.toString());
                gotoMainActivity();
            }

            @Override
            public void onAdShow() {
                Log.v(TAG,"mio-splash-on ad show");
            }

            @Override
            public void onAdClicked() {
                XLog.v("mio-splash-on ad clicked");
            }

            @Override
            public void onAdDismissed() {
                Log.v(TAG,"mio-splash-on ad Dismissed");
                gotoMainActivity();
            }
        });
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, HorqueActivity.class);

        startActivity(intent);
        // Finishing removes the splash, so going back from the main activity does not return to
        // it.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回和主页按键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
