/*
 * Routes ad requests from game code to ad view singletons, wrapping each display call in
 * runOnUiThread so view work runs on the activity's main thread. Overloads that take extra
 * listeners, sizes or dialogs forward to simpler forms. The reward-video overload adapts a
 * VideoAdListener into a ChannelRewardListener, so both reward paths end in RewardView. The class
 * is used through one lazily created instance; its public c_width and c_height fields are filled
 * by setDisplayMetrics, which showSplash calls first, and showToast turns returned error codes
 * into user-facing messages.
 */
package com.talletra.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jaldenor.common.listener.ExitOutListener;
import com.jaldenor.common.listener.InfoFlowAllListener;
import com.jaldenor.common.listener.SplashListener;
import com.jaldenor.common.listener.VideoAdListener;
import com.jaldenor.common.tools.XLog;
import com.talletra.sdk.activity.AdInfoFlowView;
import com.talletra.sdk.activity.NativeAdvanceUnifiedView;
import com.talletra.sdk.activity.RewardView;
import com.talletra.sdk.listener.ChannelInterstitialListener;
import com.talletra.sdk.listener.ChannelRewardListener;

public class ChannelAdSDK {

	/**
	 * Default display width in pixels, written by setDisplayMetrics; it stays 0 until that method
	 * has run at least once.
	 */
	public int c_width=0;
	public int c_height=0;

	private static ChannelAdSDK instance;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ChannelAdSDK getInstance() {
		if (instance == null) {
			instance = new ChannelAdSDK();
		}
		return instance;
	}

	/*****************************************************广告位开始!********************************************************************/
	//初始化显示屏幕尺寸
	public void setDisplayMetrics(Activity activity){
		// The stored size comes from the default display's getWidth and getHeight, while the
		// DisplayMetrics read below is only written to the log next to it.
		c_width=activity.getWindowManager().getDefaultDisplay().getWidth();
		c_height=activity.getWindowManager().getDefaultDisplay().getHeight();
		WindowManager windowManager=activity.getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
 
		XLog.v("hc","widthPixels2:"+outMetrics.widthPixels+","+"heightPixels2:"+outMetrics.heightPixels);
		XLog.v("hc","c_width:"+c_width+","+"c_height:"+c_height);
	}
	
	/**
	 * 激励视频
	 */
	public void loadVideo(){

	}

	/**
	 * 按错误码显示广告错误提示
	 */
	public void showToast(Activity activity,String errorMsg,int errorCode){
		try {
			// A Toast has to be shown on the UI thread, so both the code lookup and the toast run
			// inside the posted runnable, and the try only guards the posting step, not the work
			// inside run.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String msg="";
					// Five known codes get their own retry messages, and any other value, for
					// example 500, falls through to the generic fetch-failed message.
					switch (errorCode) {
						case 10002:
							msg="广告列表为空，请稍后重试。";
							break;
						case 1004:
							msg="请求广告错误，请稍后重试。";
							break;
						case 10001:
							msg="网络无响应，请稍后重试。";
							break;
						case 1003:
							msg="无广告返回，请稍后重试。";
							break;
						case 1032:
							msg="非指定手机品牌，广告拉取失败。";
							break;
						default:
							msg="广告拉取失败，请稍后重试。";
							break;
					}
					Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 开屏广告
	 */
	public void showSplash(Activity activity, SplashListener listener){
		showSplash(activity);
	}
	/**
	 * 开屏广告
	 */
	public void showSplash(Activity activity){
		// The screen size is captured from this activity before anything is posted to the UI
		// thread, so c_width and c_height are set first.
		setDisplayMetrics(activity);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	/**
	 * 显示激励视频广告2
	 */
	public void showVideoAd(final Activity activity, final VideoAdListener listener, Boolean isShowVideoAd){
		// The adapter logs the event and passes the error code unchanged to the caller's
		// VideoAdListener; isShowVideoAd is not read.
		showVideoAd(activity, new ChannelRewardListener() {
			@Override
			public void complete(int errorCode) {
				XLog.v("广告返回。。。。");
				listener.complete(errorCode);
			}
		});
	}
	/**
	 * 显示激励视频广告
	 */
	public void showVideoAd(final Activity activity, final ChannelRewardListener channelRewardListener){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// RewardView's shared instance gets the caller's channel listener directly, so
				// results reach it without any wrapping.
				RewardView.getInstance().showRewardVideo(activity, channelRewardListener);
			}
		});
	}

	/*
	 *
	 * 显示插页广告
	 */
	public void showInteractionAd(Activity activity, ChannelInterstitialListener channelInterstitialListener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public void closeBannerAd(Activity activity) {
	}

	public void showBannerAd(Activity activity) {
	}

	public void showExitOut(final Activity activity, ExitOutListener listener){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public void loadFullScreenVideoView(Activity activity) {
	}

	public void showFullScreenVideoView(final Activity activity, VideoAdListener listener){
		showFullScreenVideoView(activity);
	}

	public void showFullScreenVideoView(final Activity activity){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public void showNativeExpressAD(final Activity activity, InfoFlowAllListener infoFlowAllListener, int width, int height, int position){
		showNativeExpressAD(activity);
	}
	
	/**
	 * 显示信息流广告大图
	 */
	public void showNativeExpressAD(final Activity activity){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Callbacks from this request are not passed on to any caller listener, and the
				// fixed arguments 1, 50, 0 and true are sent exactly as written.
				AdInfoFlowView.getInstance(activity).infoFlowNativeExpressAD(new InfoFlowAllListener() {
					@Override
					public void onAdClicked() {

					}

					@Override
					public void complete(int errorCode) {

					}

					@Override
					public void isSupportTrack(boolean isTrack) {

					}

					@Override
					public void onDownloadFinished(String downloadStart, String appName) {

					}

					@Override
					public void onInstalled(String downloadStart, String appName) {

					}
				},1,50,0,true);
			}
		});
	}

	/**
	 * Only the activity and container reach the private overload, which does the UI-thread
	 * posting.
	 */
	public void showNativeInfoFlowAD(Activity activity, FrameLayout mExpressContainer, Dialog loadingDialog, int width, boolean isShowLoading, InfoFlowAllListener infoFlowAllListener){
		showNativeInfoFlowAD(activity,mExpressContainer);
	}
	/**
	 * 显示信息流广告
	 */
	private void showNativeInfoFlowAD(final Activity activity, FrameLayout mExpressContainer){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// NativeAdvanceUnifiedView's shared instance receives the container the caller
				// supplied.
				NativeAdvanceUnifiedView.getInstance().loadExpressAd(activity, mExpressContainer);
			}
		});
	}

	public void showNativeInfoFlowAD(final Activity activity){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public void closeNativeExpressAD(final Activity activity){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Closing goes through the same getInstance(activity) accessor that
				// showNativeExpressAD uses to open the ad.
				AdInfoFlowView.getInstance(activity).closeNativeExpressAD();
			}
		});
	}
	/*****************************************************广告位结束!********************************************************************/
}
