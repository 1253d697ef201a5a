/*
 * Bridges the native game layer to the Android payment, ad and event code. The native side sends
 * Bundles that are routed to RespondToMessage, which reads a "what" key plus arg0 to arg3 and then
 * calls the payment, ad and event managers or stores player, mission and scene data in static
 * fields. The host activity forwards its lifecycle calls to the matching JallatroPay methods.
 * onApplicationCreate fills the device and build fields first. getInstance must have run before
 * onCreate, because onCreate registers m_instance itself as the message receiver.
 */
package com.jallatro.rawsniper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jaldenor.common.listener.InitSdkListener;
import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;
import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.MRBInterface;
import com.privera.android.horque.NativeBindings;
import com.jallatro.rawsniper.ad.AdManage;
import com.jallatro.rawsniper.pay.PayByOther;
import com.jallatro.rawsniper.pay.JallatroPay;

public class JallatroManage implements MRBInterface{
	public static final String LOG_TAG = "KK";
	/**
	 * Stays 1078 unless setGameId parses a value from PubUtils.
	 */
	private static int gameId =1078;
	private static String channelId = "0";
	private static String gameVersion = "0";
	private static int imsi = -1;
	private static String imei = "";

    /**
     * These three feed getLastMission and start as the text "null", so before any
     * UPDATE_MISSION_INFO it returns "null_null_null".
     */
    private static String region = "null";
    private static String type = "null";
    private static String missionId = "null";
    private static String currentScene = "null";
    private static String previousScene = "null";
    public static JallatroManage m_instance;
    private boolean isFirstIntoTitleScreen = true;
     /**
      * Creates the instance lazily on first call; the constructor ignores the Context it receives.
      */
     public static JallatroManage getInstance() {
         if (m_instance == null) {
        	 m_instance = new JallatroManage(getMainActivity());
         }
         return m_instance;
     }
     
 	private JallatroManage(Context context) {
    }
 	
 	/**
 	 * Runs each time CREATE_TEAM_COMPLETE arrives, once team and player data are stored.
 	 */
 	private void init() {
 		AdManage.getAdManage(getMainActivity());
 		EventManager.getInstance().init();
 	}
 	
 	/**
 	 * Expects a non-null "what" value, since it is compared with equals. Returns true for every
 	 * listed name, including those whose branch does nothing, and false for any other name so the
 	 * caller can handle it.
 	 */
 	public boolean RespondToMessage(Bundle valueBundle) {
        String what = valueBundle.getString("what");
		XLog.v("RespondToMessage.."+what);

		if (what.equals("JALLATRO_PAY_TIMEOUT")) {
			String packageItemId = valueBundle.getString("arg0");
			JallatroPay.getInstance(getMainActivity()).showTimeOutDlg(packageItemId);
		}
		
		else if (what.equals("JALLATRO_PAY_WATE")) {
			String packageItemId = valueBundle.getString("arg0");
			printLog("JALLATRO_PAY_WATE:arg0="+packageItemId);
			JallatroPay.getInstance(getMainActivity()).showWateDlg(packageItemId);
		}
		
		else if (what.equals("JALLATRO_PAY_WATE_DISMISS")) {
			JallatroPay.getInstance(getMainActivity()).dismissWateDlg();
		}
		
		
		
		else if (what.equals("JALLATRO_SHOW_TOAST")) {
			String toastInfo = valueBundle.getString("arg0");
			// Passed straight to Toast.makeText, so it should be Toast.LENGTH_SHORT (0) or
			// Toast.LENGTH_LONG (1).
			int duration = valueBundle.getInt("arg1");
		
			Toast.makeText(getMainActivity(), toastInfo, duration).show();
		}
		
        else if (what.equals("SET_PAY_TYPE")) {
        	String payId = valueBundle.getString("arg0");
        	String payType = valueBundle.getString("arg1");
        	String payCost = valueBundle.getString("arg2");
        	printLog("SET_PAY_TYPE:id="+payId+"type="+payType+"cost="+payCost);
        	JallatroPay.getInstance(getMainActivity()).setPayType(payId, payType, payCost);
		}
		
        else if (what.equals("CLICK_BTN")) {
        	String btn = valueBundle.getString("arg0");
        	printLog("CLICK_BTN:btn="+btn);
		}
		
        else if (what.equals("UPDATE_OPS_LEADBOARD")) {
        	String special_ops = valueBundle.getString("arg0");
        	printLog("UPDATE_OPS_LEADBOARD:special_ops="+special_ops);
		}
		
        else if (what.equals("UPDATE_OPS_STATE")) {
        	String isActive = valueBundle.getString("arg0");
        	printLog("UPDATE_OPS_STATE:isActive="+isActive);
		}
        
        else if (what.equals("INTO_SCENE")) {
        	String scene = valueBundle.getString("arg0");
        	intoScene(scene);
		}
  
        else if (what.equals("GET_PAY_ITEM_INFO_RETURN")) {
        	String payItemId = valueBundle.getString("arg0");
        	String payItemPrice = valueBundle.getString("arg1");
        	String payItemName = valueBundle.getString("arg2");
        	JallatroPay.setPayItemInfo(payItemId, payItemName, payItemPrice);
		}
        
        else if (what.equals("SHOW_INTERSTITIAL_AD")) {
        	printLog("SHOW_INTERSTITIAL_AD");
        	AdManage.getAdManage(getMainActivity()).showInterstitialAd(AdManage.type_InterstitialAd_full);
        }
        
        else if (what.equals("WILL_SHOW_DAILY_REWARD")) {
		}
		
        else if (what.equals("WELCOME_FLOW_ACTIVE")) {
		}
		
        else if (what.equals("CREATE_TEAM_COMPLETE")) {
        	// Team data lands in the static fields read by getTeamID, getUserPrivateCode,
        	// getPlayerLevel and getPlayerName.
        	teamId = valueBundle.getString("arg0");
        	privateCode = valueBundle.getString("arg1");
        	String lvl = valueBundle.getString("arg2");
        	try {
        		playerLevel = Integer.parseInt(lvl);
        	} catch (NumberFormatException e) {
        		printLog("CREATE_TEAM_COMPLETE ----> NumberFormatException:"+lvl);
        	}
        	playerName = valueBundle.getString("arg3");
        	printLog("Team Info ["+teamId+"]["+privateCode+"]["+playerLevel+"]["+playerName+"]");
        	init();
		}
		
        else if (what.equals("LOG_UMENG_EVENT")) {
		}
		
        else if (what.equals("LEVEL_UP")) {
        	try {
        		playerLevel = Integer.parseInt(valueBundle.getString("arg0"));
        	} catch (NumberFormatException e) {
        		printLog("LEVEL_UP ----> NumberFormatException:");
        	}
        	printLog("LEVEL_UP="+playerLevel);
		}
		
        else if (what.equals("UPDATE_MISSION_INFO")) {
        	// For example, arg0 "A", arg1 "B" and arg2 "3" make getLastMission return "A_B_3".
        	region = valueBundle.getString("arg0");
        	type = valueBundle.getString("arg1");
        	missionId = valueBundle.getString("arg2");
        	printLog("UPDATE_MISSION_INFO: region="+region+" type="+type+" missionId="+missionId); 		
        }
		
        else if (what.equals("UPDATE_VIEW")) {
        	currentScene = valueBundle.getString("arg0");
        	previousScene = valueBundle.getString("arg1");
        	printLog("UPDATE_VIEW: currentScene="+currentScene+" previousScene="+previousScene); 		
        }
		
        else if (what.equals("SEND_LOTTERY_INFO")) {
        	String lprizename = valueBundle.getString("arg0");
        	EventManager.getInstance().uploadLotteryAwardInfo(lprizename);
		}
		
        else if (what.equals("RegEvent")) {
        	XLog.v("RegEvent.."+valueBundle.getString("arg0"));

		}
		
        else if (what.equals("LoginEvent")) {
        	XLog.v("LoginEvent.."+valueBundle.getString("arg0"));
        	// Kept final so the SDK init callback can pass the same uid to the login screen.
        	final String uid=valueBundle.getString("arg0");
        	final PayByOther pbo=PayByOther.getInstance(getMainActivity());
        	  // Login is shown only inside complete(), so it waits until the SDK reports that init
        	  // has finished.
        	  pbo.initSdk(new InitSdkListener() {	 		
	 		@Override
	 		public void complete() {
	            XLog.v("初始化成功了。。LoginEvent");
	 		pbo.Showlogin(uid);
	 		}
	 		});
          
		}
		
        else if (what.equals("sdkPlayVideoAd")) {
         	PayByOther.getInstance(getMainActivity()).showVideoAd();
		}
		
        else if (what.equals("ContactUS")) {
        	PayByOther.getInstance(getMainActivity()).showContactUS();
        	XLog.v("显示联系我们。。。");
		}
		
        else if (what.equals("ShowToast")) {
         	XLog.v("ShowToast.."+valueBundle.toString());
        	String str = valueBundle.getString("arg0");

        	// A duration of 0 is Toast.LENGTH_SHORT, and showToast drops a null string.
        	showToast(str, 0);

		}
        else {
        	// message not handled here
        	return false;
        }
		return true;
	}
	/**
	 * Fills the static id fields one at a time, logging each value.
	 */
	public  void onApplicationCreate(Application application) {
		setGameId(application);
		setChannelId(application);
		setGameVersion(application);
		setImei(application);
		setImsi(application);
	}
	
	public void onCreate(HorqueActivity activity) {
		// Registers m_instance rather than this, so getInstance must already have created it.
		activity.RegisterForMRBMessages(m_instance);
        Savedata.init(getMainActivity());
        JallatroPay.getInstance(activity).onCreate(activity);		
	} 
	
	public static Activity getMainActivity() {
		return HorqueActivity.GetActivity();
	}
	
	public void onRestart(Activity activity) {
		JallatroPay.getInstance(activity).onRestart(activity);
	}
	public void onStart(Activity activity) {
		JallatroPay.getInstance(activity).onStart(activity);
	}

	public void onStop(Activity activity) {
		JallatroPay.getInstance(activity).onStop(activity);
	}

	public void onPause(Activity activity) {
		JallatroPay.getInstance(activity).onPause(activity);
	}
	public void onResume(Activity activity) {
		JallatroPay.getInstance(activity).onResume(activity);
	}

	public void finish(Activity activity) {
		JallatroPay.getInstance(activity).finish(activity);
	}

	public void onDestroy(Activity activity) {
		printLog("onDestroy");
		JallatroPay.getInstance(activity).onDestroy(activity);
		// Ends the whole process once payment teardown has run.
		System.exit(0);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		JallatroPay.getInstance(activity).onNewIntent(intent);
	}
	
	public static void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		JallatroPay.onActivityResult(requestCode, resultCode,data);
	}
	
	/**
	 * A null context or a non-numeric id leaves gameId at its current value.
	 */
	private static void setGameId(Context context) {
		if (context != null) {
			try {
				gameId = Integer.parseInt(PubUtils.getGameID(context));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		printLog("gameId = " + gameId);
	}
	
	public static int getGameId() {
		return gameId;
	}
	
	private void setChannelId(Context context) {
		if (context == null) {
			channelId = "0";
		} else {
			channelId = PubUtils.getAppID(context);
		}
		printLog("channelId = " + channelId);
	}
	
	public static String getChannelId() {
		return channelId;
	}
	
	private void setGameVersion(Context context) {
		if (context == null) {
			gameVersion = "0";
		} else {
			gameVersion = PubUtils.getVserionCode(context);
		}
		printLog("gameVersion = " + gameVersion);
	}
	
	public static String getGameVersion() {
		return gameVersion;
	}
	
	private static String privateCode = "";
	private  void setPrivateCode() {
        privateCode = NativeBindings.GetPrivateCode();     
	}
	
	public String getUserPrivateCode() {
		return privateCode;
	}
	
	private static String teamId = "";
	private  void setTeamID() {
		teamId = NativeBindings.GetTeamID();
		XLog.v("userid..."+teamId);
	}
	
	public static  String getTeamID() {
		XLog.v("getTeamID..."+teamId);
		return teamId;
	}
	
	private static int playerLevel = 0;
	/**
	 * Does not set playerLevel; it only sends a request to the native side.
	 */
	private  void setPlayerLevel() {
		NativeBindings.SendNativeMessage("GET_PALAYERINFO");
	}
	
	public  int getPlayerLevel() {
		return playerLevel;
	}
		
	private static String playerName = "";
	public String getPlayerName() {
		return playerName;
	}
	
	private  void setImsi(Context context) {
		imsi = PubUtils.getIMSI(context);
		printLog("IMSI=" + imsi);
	}
	
	public static int getImsi() {
		return imsi;
	}
	
	private  void setImei(Context context) {
		imei = PubUtils.getImei(context);
		printLog("IMEI=" + imei);
	}
	
	public static String getImei() {
		return imei;
	}
	
	/**
	 * Joins region, type and missionId with underscores.
	 */
	public String getLastMission() {		
		return region + "_" + type + "_" + missionId;
	}
	
	public String getCurrentScene() {
		return currentScene;		
	}

	/**
	 * The isFirstIntoTitleScreen flag belongs to the instance, so each instance shows the
	 * bank-card dialog only on its first TitleScreen entry.
	 */
	private void intoScene(String scene) {
		printLog("INTO_SCENE: "+scene);
		if (scene.equals("TitleScreen") && isFirstIntoTitleScreen) {
	        Jallatro_Dlg.showPufaBankCard();
			isFirstIntoTitleScreen = false;
		}
	}
	
	/**
	 * Sends the text on as a JALLATRO_SHOW_TOAST message instead of making a Toast here.
	 */
	public static void showToast(String toast, int duration) {
		if (toast == null)
			return;
		HorqueActivity.SendMessage("JALLATRO_SHOW_TOAST", 0, toast, duration);
	}
	
	/**
	 * Uses LOG_TAG as the key.
	 */
	public static void printLog(String info) {
		printLog(LOG_TAG, info);
	}
	
	// logging is disabled; nothing is written
	public static void printLog(String key, String info) {
		if (info == null || info.equals("") || key == null)
			return;
	}
	
	public static String getGameName(){
		return "致命狙击";
	}
	
}
