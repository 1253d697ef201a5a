/*
 * Launch screen: it goes full screen, keeps the display on and records the screen size in static
 * fields. It then makes sure five location, phone-state and storage permissions are granted before
 * starting SplashActivity and finishing. The next step always goes through
 * handler.post(startRunnable), and the lefttime counter lets only the first run of that runnable
 * start the next activity. On API 23 and later with any permission missing, the system permission
 * dialog appears, and its result, granted or not, continues the same path.
 */
package com.privera.android.horque;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jallatro.riskSnipe.R;
import com.talletra.sdk.SplashActivity;

/**the first activity displayed*/
public class MyLogo extends Activity
{
    public ImageView logview;
    public int teach_log;

    /**
     * Its message handler does nothing; the handler only posts startRunnable to the main thread.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
        }
    };

    int lefttime = 0;
    public static int screenW = 0;
    public static int screenH = 0;
    /**
     * The first run raises lefttime to 1 and launches. Any later post finds lefttime at 2 or more
     * and does nothing.
     */
    Runnable startRunnable = new Runnable()
    {
        public void run()
        {
            try
            {
                lefttime++;
                if (lefttime < 2)
                {
                    go();
                    finish();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置当前窗体为全屏显示
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置当前窗体常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.log);
        // Stored before havePermission because the static permission request casts this context
        // back to an Activity.
        mContext = this;
        logview = (ImageView) findViewById(R.id.startlogo);
        // 屏幕宽度（像素）
        screenW = getWindowManager().getDefaultDisplay().getWidth();
        // 屏幕高度（像素）
        screenH = getWindowManager().getDefaultDisplay().getHeight();

        havePermission();
    }

    public static Context mContext = null;
    private static void startRequestPermission(){
        ActivityCompat.requestPermissions((Activity) mContext,permissions,321);
    }
    private static String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code used by startRequestPermission continues to the next screen. The
        // grant results are not checked, and this activity finishes either way.
        if(requestCode==321){
            handler.post(startRunnable);
        }
        finish();
    }
    public void havePermission(){
        if (Build.VERSION.SDK_INT>=23){
            // All five must be granted. If even one is missing, all five are requested again.
            int permissionA = ContextCompat.checkSelfPermission(mContext,permissions[0]);
            int permissionB= ContextCompat.checkSelfPermission(mContext,permissions[1]);
            int permissionC = ContextCompat.checkSelfPermission(mContext,permissions[2]);
            int permissionD = ContextCompat.checkSelfPermission(mContext,permissions[3]);
            int permissionE = ContextCompat.checkSelfPermission(mContext,permissions[4]);
            if (permissionA== PackageManager.PERMISSION_GRANTED
                    &&permissionB==PackageManager.PERMISSION_GRANTED
                    &&permissionC==PackageManager.PERMISSION_GRANTED
                    &&permissionD==PackageManager.PERMISSION_GRANTED
                    &&permissionE==PackageManager.PERMISSION_GRANTED){
                handler.post(startRunnable);
            }else {
                startRequestPermission();
            }
        }else {
            // Below API 23 permissions are granted at install time, so it continues directly.
            handler.post(startRunnable);
        }

    }

    public void go()
    {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }

}
