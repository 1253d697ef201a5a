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
	private static Activity maActivity;
	public static XoAdSdk xoAdSdk;
	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;
	private static String isFirstLongin = "";

	/**
	 * 构造方法
	 */
	public PayByOther(Activity activity) {
		maActivity = activity;
	}

	/**
	 * sington
	 */
	public static PayByOther getInstance(Activity activity) {
		if (instance == null) {
			instance = new PayByOther(activity);
		}
		return instance;
	}

	/**
	 * 初始化广告sdk
	 */
	public void initSdk(InitSdkListener lis) {
		xoAdSdk = XoAdSdk.getInstance(maActivity);
		sp = maActivity.getSharedPreferences("firstLongin_data", maActivity.MODE_PRIVATE);
		editor = sp.edit();
		xoAdSdk.setInitSdkListener(lis);
		XLog.v("xxxx:"+JallatroManage.getTeamID());
	}

	/**
	 * 登录
	 */
	public static void Showlogin(final String roleid) {
		ChannelGameSdk.getInstance().doLogin(maActivity, new ChannelGameLoginListener() {
			@Override
			public void complete(int code, String token, String usernick) {
				if (code != 0) {
					XLog.v("渠道登录失败。。。"+code);
					return;
				}
				xoAdSdk.showLogin(new XoLoginCallBack() {

					@Override
					public void loginSuccess(UserBean userBean) {
						XLog.v("登录。。。。"+userBean.getUserId());
						subLoginEvent("1","1",roleid);
						
						isFirstLongin = sp.getString("isFirstLongin", "");
						if (PubUtils.isEmpty(isFirstLongin) ) {
							subRegisterEvent(roleid,"1","1");
							XLog.v("第一次登录。。。。");
						}
						editor.putString("isFirstLongin", roleid).commit();

						ChannelGameSdk.getInstance().subLoginInfo(maActivity,userBean.getUserId(),"1", "1", "1");

					}
					
					@Override
					public void loginFail(String errorMsg) {
						XLog.v("登录。。。fail。"+errorMsg);
					}
				},token);
				
			}
		});
	}

	/**
	 * 充值
	 */
	public static void order(Activity mactivty, final String pointid, final String ordernum, String productDesc,
			int price, String productName, final String gredPointsPlus) {
		final String paytype = pointid;
		
		ChannelGameSdk.getInstance().doSinglePay(mactivty, price, paytype, productDesc, productName, gredPointsPlus,new ChannelGamePayListener() {
                    @Override
                    public void complete(int code, String orderId, String msg) {
                        XLog.v("支付结果==code： "+code+" -orderid： "+orderId+"--memo：  "+msg+",--payExtra:"+gredPointsPlus);
                        if(code==0){
                        	onBillingFinish(0, paytype, ordernum, "", orderId, gredPointsPlus);
                        }else{
                        	onBillingFinish(1, paytype, ordernum, "", orderId, gredPointsPlus);

                        }
                    }
		});

	}

	private static void onBillingFinish(int state, String operatorName, String orderTime, String param,
			String otherinfo, String headcount) {

		JallatroPay.getInstance(null).onBillingFinish(state, headcount, otherinfo, 3);
	}

	/**
	 * 闪屏广告
	 */
	public static void ShowSplash() {
		ChannelAdSDK.getInstance().showSplash(maActivity);
	}

	/**
	 * 插屏广告（图片、视频、大图）
	 */
	public static void showInteractionAd() {
		ChannelAdSDK.getInstance().showInteractionAd(maActivity, new ChannelInterstitialListener(){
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
		ChannelAdSDK.getInstance().showVideoAd(maActivity, new ChannelRewardListener(){
			@Override
			public void complete(int code) {
				XLog.v("hc","激励视频关闭");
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
		maActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UserAboutView userAboutView = new UserAboutView(maActivity);
				userAboutView.show();
			}
		});
	}

	/**
	 * banner
	 */
	public static void showBannerAd(int paramInt) {
		ChannelAdSDK.getInstance().showBannerAd(maActivity);
	}
	public static void closeBannerAd() {
		ChannelAdSDK.getInstance().closeBannerAd(maActivity);
	}

	/**
	 * native
	 */
	public static void showNativeExpressAD(int type, int num) {
		ChannelAdSDK.getInstance().showInteractionAd(maActivity, new ChannelInterstitialListener(){
			@Override
			public void complete(int i) {
			}
		});
		
	}
	public static void closeNativeExpressAD() {
		ChannelAdSDK.getInstance().closeNativeExpressAD(maActivity);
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
		ChannelGameSdk.getInstance().showExit(maActivity);
	}
	
	public static void onPause(Activity mactivty){
		XoAdSdk.onPause(mactivty);
	}
	
	public static void onResume(Activity mactivty){
		XoAdSdk.onResume(mactivty);
	}
}
