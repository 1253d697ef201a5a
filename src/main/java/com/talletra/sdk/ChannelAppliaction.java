/*
 * Sets up the application at startup: after the base AdApplication setup in super.onCreate, it
 * initialises the Mi game-center platform and then the MiMo ad mediation SDK. Multidex is
 * installed in attachBaseContext, which runs before onCreate, so classes outside the main dex can
 * load once these SDKs start. The platform app info and a splash-ended flag are kept in static
 * fields that other code can read.
 */
package com.talletra.sdk;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.jaldenor.common.AdApplication;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class ChannelAppliaction extends AdApplication {
	private final String TAG = "hc";


	public static MiAppInfo appInfo;
	/**
	 * Becomes true once the platform reports that its splash has ended; it starts false in each
	 * new process.
	 */
	public static boolean miSplashEnd = false;

	public void onCreate() {
		super.onCreate();
		/**
		 * 初始化mi 平台
		 */
		initSDK();
		initAdSdk();
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}


	/**
	 * 初始化mi 平台
	 */
	public void initSDK() {
		//实例化mi 需要用的参数
		appInfo = new MiAppInfo();
		appInfo.setAppId("YOUR_MI_APP_ID");
		appInfo.setAppKey("YOUR_MI_APP_KEY");
		// The result arrives through the listener, and on finish only a log line is written;
		// neither the code nor the list is checked.
		MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
			@Override
			public void finishInitProcess(List<String> list,
										  int code) {
				Log.i(TAG, "Init success");

			}

			@Override
			public void onMiSplashEnd() {
				miSplashEnd = true;
			}
		});

	}

	/**
	 * 初始化广告平台
	 */
	public void initAdSdk() {
		// The outcome of the mediation config is only logged, whether it succeeds or fails.
		MiMoNewSdk.init(this, "YOUR_MIMO_APP_ID", "全民枪神",
				new MIMOAdSdkConfig.Builder().setDebug(true).setStaging(true).build(), new IMediationConfigInitListener() {
					@Override
					public void onSuccess() {
						Log.d(TAG, "mediation config init success");
					}

					@Override
					public void onFailed(int errorcode) {
						Log.d(TAG, "mediation config init failed");
					}
				});
	}
}
