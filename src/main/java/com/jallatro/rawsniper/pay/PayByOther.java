/*
 * Bridges the game to channel login, payment and ad SDKs and to XoAdSdk event reporting. The
 * Activity, XoAdSdk and a preferences editor live in static fields shared by the static methods.
 * getInstance must run first to set mActivity, and initSdk must run before Showlogin or the
 * sub...Event methods, which use xoAdSdk, sp and editor. Payment results flow back through
 * JallatroPay, and rewarded-video results go to native code as a message.
 */
package com.jallatro.rawsniper.pay;

import android.app.Activity;
import android.content.SharedPreferences;

import com.jaldenor.common.XoAdSdk;
import com.jaldenor.common.listener.InitSdkListener;
import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;
import com.talletra.sdk.ChannelAdSDK;
import com.talletra.sdk.ChannelGameSdk;
import com.talletra.sdk.listener.ChannelGameLoginListener;
import com.talletra.sdk.listener.ChannelGamePayListener;
import com.talletra.sdk.listener.ChannelInterstitialListener;
import com.talletra.sdk.listener.ChannelRewardListener;
import com.privera.android.horque.NativeBindings;
import com.jallatro.rawsniper.JallatroManage;
import com.jallatro.rawsniper.about.UserAboutView;
import com.jallatro.sdk.login.UserBean;
import com.brivalin.comm.XoLoginCallBack;

public class PayByOther {
	public static PayByOther instance;
	/**
	 * Static, so every new PayByOther overwrites the Activity that all static methods use.
	 */
	private static Activity mActivity;
	public static XoAdSdk xoAdSdk;
	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;
	private static String isFirstLogin = "";

	/**
	 * 构造方法
	 */
	public PayByOther(Activity activity) {
		mActivity = activity;
	}

	/**
	 * sington
	 */
	public static PayByOther getInstance(Activity activity) {
		// Only the first caller's activity is kept here, but the public constructor also sets
		// mActivity when called directly.
		if (instance == null) {
			instance = new PayByOther(activity);
		}
		return instance;
	}

	/**
	 * 初始化广告sdk
	 */
	public void initSdk(InitSdkListener lis) {
		xoAdSdk = XoAdSdk.getInstance(mActivity);
		sp = mActivity.getSharedPreferences("firstLongin_data", mActivity.MODE_PRIVATE);
		editor = sp.edit();
		xoAdSdk.setInitSdkListener(lis);
		XLog.v("xxxx:"+JallatroManage.getTeamID());
	}

	/**
	 * 登录
	 */
	public static void Showlogin(final String roleid) {
		ChannelGameSdk.getInstance().doLogin(mActivity, new ChannelGameLoginListener() {
			@Override
			public void complete(int code, String uid, String nickname) {
				// Any non-zero channel code stops the flow, so the XoAdSdk login runs only after
				// channel login succeeds.
				if (code != 0) {
					XLog.v("渠道登录失败。。。"+code);
					return;
				}
				xoAdSdk.showLogin(new XoLoginCallBack() {

					@Override
					public void loginSuccess(UserBean userBean) {
						XLog.v("登录。。。。"+userBean.getUserId());
						subLoginEvent("1","1",roleid);
						
						// The register event fires only while nothing is stored under this key.
						// For example, a first login with roleid "42" reads "", sends the register
						// event and stores "42", so the next login skips it.
						isFirstLogin = sp.getString("isFirstLongin", "");
						if (PubUtils.isEmpty(isFirstLogin) ) {
							subRegisterEvent(roleid,"1","1");
							XLog.v("第一次登录。。。。");
						}
						// commit writes synchronously, so the flag is on disk before the login
						// info is submitted.
						editor.putString("isFirstLongin", roleid).commit();

						ChannelGameSdk.getInstance().subLoginInfo(mActivity,userBean.getUserId(),"1", "1", "1");

					}
					
					@Override
					public void loginFail(String errorMsg) {
						XLog.v("登录。。。fail。"+errorMsg);
					}
				},uid);
				
			}
		});
	}

	/**
	 * 充值
	 */
	public static void order(Activity activity, final String productId, final String key, String productName,
			int price, String cpOrderId, final String payExtra) {
		// The product id is passed to the channel as its pay type.
		final String paytype = productId;
		
		ChannelGameSdk.getInstance().doSinglePay(activity, price, paytype, productName, cpOrderId, payExtra,new ChannelGamePayListener() {
                    @Override
                    public void complete(int code, String orderId, String msg) {
                        XLog.v("支付结果==code： "+code+" -orderid： "+orderId+"--memo：  "+msg+",--payExtra:"+payExtra);
                        // Channel code 0 maps to state 0, and every other code maps to state 1.
                        if(code==0){
                        	onBillingFinish(0, paytype, key, "", orderId, payExtra);
                        }else{
                        	onBillingFinish(1, paytype, key, "", orderId, payExtra);

                        }
                    }
		});

	}

	private static void onBillingFinish(int state, String productId, String key, String param,
			String orderId, String payExtra) {

		// Only state, payExtra and orderId are forwarded, with a fixed 3 as the last argument;
		// JallatroPay.getInstance is given null.
		JallatroPay.getInstance(null).onBillingFinish(state, payExtra, orderId, 3);
	}

	/**
	 * 闪屏广告
	 */
	public static void ShowSplash() {
		ChannelAdSDK.getInstance().showSplash(mActivity);
	}

	/**
	 * 插屏广告（图片、视频、大图）
	 */
	public static void showInteractionAd() {
		ChannelAdSDK.getInstance().showInteractionAd(mActivity, new ChannelInterstitialListener(){
			@Override
			public void complete(int i) {
				XLog.v("hc","插屏广告关闭.."+i);

			}
		});
	}

	/**
	 * 激励视频广告
	 */
	public static void showVideoAd() {
		ChannelAdSDK.getInstance().showVideoAd(mActivity, new ChannelRewardListener(){
			@Override
			public void complete(int code) {
				XLog.v("hc","激励视频关闭");
				// Maps channel code 0 to 1 and any other code to 0 in the message sent to native
				// code.
				if(code==0){
					NativeBindings.SendNativeMessage("SHOW_JALLATRO_AD_FINISH", 1);
				}else{
					NativeBindings.SendNativeMessage("SHOW_JALLATRO_AD_FINISH", 0);
				}
				XLog.v("hc","激励视频关闭-01");
			}
		});
	}

	/**
	 * 联系我们
	 */
	public void showContactUS() {
		// Dialogs must be created and shown on Android's main thread, so this is posted through
		// the Activity.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UserAboutView userAboutView = new UserAboutView(mActivity);
				userAboutView.show();
			}
		});
	}

	/**
	 * banner
	 */
	public static void showBannerAd(int paramInt) {
		ChannelAdSDK.getInstance().showBannerAd(mActivity);
	}
	public static void closeBannerAd() {
		ChannelAdSDK.getInstance().closeBannerAd(mActivity);
	}

	/**
	 * native
	 */
	public static void showNativeExpressAD(int type, int num) {
		ChannelAdSDK.getInstance().showInteractionAd(mActivity, new ChannelInterstitialListener(){
			@Override
			public void complete(int i) {
			}
		});
		
	}
	public static void closeNativeExpressAD() {
		ChannelAdSDK.getInstance().closeNativeExpressAD(mActivity);
	}

	/**
	 * 提交登陆事件
	 */
	public static void subLoginEvent(String userid, String userName, String actName) {
		xoAdSdk.subLoginEvent(userid, userName, actName);
	}

	/**
	 * 提交注册事件
	 */
	public static void subRegisterEvent(String userid, String userName, String actName) {
		xoAdSdk.subRegisterEvent(userid, userName, actName);
	}
	
	public static void XoExit(){
		ChannelGameSdk.getInstance().showExit(mActivity);
	}
	
	/**
	 * Static lifecycle forwarders, meant to be called from the Activity's own onPause and
	 * onResume.
	 */
	public static void onPause(Activity activity){
		XoAdSdk.onPause(activity);
	}
	
	public static void onResume(Activity activity){
		XoAdSdk.onResume(activity);
	}
}
