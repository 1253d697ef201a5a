/*
 * Singleton facade over an activity-bound game SDK. It opens login, silent-login and registration
 * flows, copies the returned user fields into static and inherited state, and forwards register,
 * login and recharge events to JallatroPlatform. Rows cached in DbHelper are replayed to
 * JallatroPlatform when the instance is first built and on onPause/onResume. After login,
 * setLoginInfo installs a real-name callback on YSdk that enforces daily play limits for minors;
 * for unverified accounts it starts a Timer whose ticks pass through the Handler and add play time
 * to per-day SharedPreferences counters. getInstance must run before any instance method, because
 * the constructor reads the static mActivity and isInit tests it.
 */
package com.brivalin.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.jaldenor.common.listener.UserBindWxListener;
import com.jaldenor.common.tools.AdSelect;
import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;
import com.hm.util.xo.SignUtil;
import com.hm.util.xo.JallatroPlatform;
import com.jallatro.pay.PayTsDialog;
import com.jallatro.sdk.login.ILoginPresenter;
import com.jallatro.sdk.login.LoginActivity;
import com.jallatro.sdk.login.LoginCallBack;
import com.jallatro.sdk.login.LoginUitls;
import com.jallatro.sdk.login.LoginJallaTro;
import com.jallatro.sdk.login.UserBean;
import com.jallatro.sdk.login.helper.PhoneUtil;
import com.jallatro.yshang.client.YLog;
import com.jallatro.yshang.client.YSdk;
import com.jallatro.yshang.client.realname.RealNameCallback;
import com.jallatro.yshang.client.realname.RealNameModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Inherits the account, role, server, order and anti-addiction fields (get_accountid, getAge,
 * getRealName and so on) from XoPayParam, so every login or event method here reads and writes
 * that shared state.
 */
public class XoSdk extends  XoPayParam{
	public static DbHelper dbHelper=null;
	public static XoSdk instance=null;
	private SharedPreferences sf;
	private static  String isBinding; //是否绑定，true已绑定 false 没绑定
	private static  String phone;  //用户手机号
	private static  String email;  //用户绑定的邮箱
	private static  String shareUrl;
	private static  String gameUrl;
	/**
	 * Default value returned by getServerUrl until setServerUrl replaces it.
	 */
	private static  String serverUrl="http://res.gamehub.example/sdk/ys/kf.html";
	private String xoAPPKey=null;
	
	public static String  hywHxPay="hyH5";
	public static String  gwPay="gweixin";
	public static String  ipayNowPay="nowH5";
	public static String  zhangLingPay="zhangling";
	
	/**
	 * Static, so one guest-play timer exists per process. clearTimer sets it back to null so
	 * setRealNameTimer can start a new one.
	 */
	private static Timer timer;  //定时器
	/**
	 * 60,000 ms is both the timer period and the amount added to the daily counter on each tick,
	 * so the counter holds elapsed guest play in milliseconds.
	 */
	private static int updateTime=60*1000;
	/**
	 * Overwritten by every getInstance call, so the last activity passed in is the one used for
	 * dialogs, toasts and UI-thread posts.
	 */
	private static Activity mActivity=null;
	/**
	 * Time of the last accepted login or registration request. Both methods share it for their
	 * 1500 ms throttle.
	 */
	private long showTime;
	private static YSdk ysdk;
	
	/**
	 * Bound to the looper of the thread that constructs XoSdk. Timer ticks arrive on the Timer's
	 * own thread and are handed over here as what=101 messages.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// Each tick adds updateTime to the key "date_accountid", then lets guestLoginTime
			// compare the accumulated total with the 60-minute guest limit.
			if(msg.what==101){
				setIntValue(PubUtils.getDate()+"_"+get_accountid(), updateTime);
				guestLoginTime(PubUtils.getDate()+"_"+get_accountid(),(XoLoginCallBack)msg.obj);
				
			}
			super.handleMessage(msg);
		}
		
	};
	
	
	
	
	/**
	 * Stores the activity before constructing the instance, because the constructor needs it.
	 * Cached rows are replayed only when the instance is first created, not on later calls.
	 */
	public static XoSdk getInstance(Activity activity)
	{
		mActivity=activity;
		if(instance==null)
		{
			instance=new XoSdk();
			
			if (dbHelper == null) {
				dbHelper = new DbHelper(activity);
			}
			updateJallatroPlatform(activity);
		}
		
		return instance;
	}
	
	/**
	 * Order matters: onSdk_Init reads the app key and binds ysdk through mActivity, and only then
	 * are the "xo_sdk_sf" preferences opened.
	 */
	public XoSdk(){
		onSdk_Init();
		sf=mActivity.getSharedPreferences("xo_sdk_sf", 0);
		LoginUitls.getInstance(mActivity);
	}
	
	/**
	 * 初始化 XoSdk
	 * @param context
	 */
	public static void xoSdkInit(Context context) {
		// Replaces dbHelper unconditionally, unlike getInstance, which creates one only when none
		// exists.
		dbHelper = new DbHelper(context);
	}
	

	/**
	 * 上报本地缓存的数据
	 * @param activity
	 */
	public static void updateJallatroPlatform(Activity activity) {
		try {
			if(dbHelper==null){
				return;
			}
			ArrayList<DbHelper.DataInfo> listDb = dbHelper.query();
			if (listDb != null && listDb.size() > 0) {
				for(DbHelper.DataInfo info:listDb){
					XLog.v("dbHelper="+info.getFlag()+"----"+info.getJson());
					JallatroPlatform.getInstance(activity).postJallatroPlatform(info.getJson(),
							PubUtils.parseInt(info.getFlag()), 0);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * sdk初始化
	 * @param appKey
	 */
	public void onSdkInit(String appKey,boolean isdebug) {
		if (PubUtils.isEmpty(appKey)) {
			XLog.v("参数值不对");
			return;
		}
		setDebug(isdebug);
		setXoAppKey(appKey);
		SignUtil.setAppKey(appKey);
	}

	/**
	 * ysdk is assigned before the key check, so it is set even when the manifest key is empty.
	 */
	public void onSdk_Init() {
		String appKey=PubUtils.getAppKey(mActivity);
		ysdk=YSdk.getInstance(mActivity);
		if (PubUtils.isEmpty(appKey)) {
			XLog.v("参数值不对");
			return;
		}
		setXoAppKey(appKey);
		SignUtil.setAppKey(appKey);
	}

	/**
	 * Besides switching logging and the test flag, this also calls LoginActivity.popClose.
	 */
	public void setDebug(boolean debug) {
		set_Debug(debug);
		LoginActivity.popClose();
	}
	
	
	/**
	 * 自动注册
	 */
	public void onSdkRegister(){
		if (!isInit()) {
			return;
		}
	}
	
	/**
	 * 自动登录 
	 * @param xoLoginCallBack
	 * @param account
	 * @param userIcon
	 * @param wxName
	 */
	public void SilentLoginView(final XoLoginCallBack xoLoginCallBack, String account, final String userIcon, final String wxName){
		LoginJallaTro.openSilentLogin(mActivity, new ILoginPresenter() {
			
			@Override
			public void sendVerifyCode(String account, String from) {
			}
			
			@Override
			public void saveSuccess() {
			}
			
			@Override
			public void saveRealName(String name, String certiNum) {
			}
			
			@Override
			public void saveFail(String msg) {
			}
			
			@Override
			public void registSuccess() {
			}
			
			@Override
			public void registFail(String reason) {
			}
			
			@Override
			public void regist(String account, String password, String from, String tmpName) {
			}
			
			@Override
			public void loginSuccess() {
			}
			
			@Override
			public void loginFail(String reason) {
				xoLoginCallBack.loginFail(reason);
			}
			
			@Override
			public void loginByMac() {
				
			}
			
			@Override
			public void login(String account, String pwd) {
				
			}
			
			@Override
			public void checkVerifyCode(String account, String verifyCode, String from) {
			}

			@Override
			public void silentLoginSuccess(UserBean bean) {
				if(bean!=null){
					// The WeChat icon and name replace the bean's values only when both are
					// non-empty.
					if(!PubUtils.isEmpty(userIcon)&&!PubUtils.isEmpty(wxName)){
						bean.setWxUserIcon(userIcon);
						bean.setWxUserName(wxName);
					}
					XLog.v("SilentLogin，phone="+bean.getPhone()+" id="+bean.getUserId());
					XLog.v("SilentLogin，userBean="+bean.toString());
					set_accountid(bean.getUserId());
					setLoginInfo(bean, xoLoginCallBack);
					// Ad setup uses the role id already stored, which is set by onLogin or
					// setAccount.
					initAdSettring();
				}
				
			}
		},account);
	}
	
	
	/**
	 * 微信绑定
	 * @param userBindWxListener
	 * @param wxOpenId
	 * @param wxUnionId
	 * @param wxUserName
	 * @param wxUserIcon
	 */
	public void userBindWx(final UserBindWxListener userBindWxListener, String wxOpenId, String wxUnionId, String wxUserName, String wxUserIcon){
		LoginJallaTro.userBindWx(mActivity, userBindWxListener, wxOpenId, wxUnionId, wxUserName, wxUserIcon);
	}
	public void initAdSettring(){
		AdSelect.getInstance().initAdInfo(mActivity, get_roleid());
	}

	/**
	 * Copies the user fields, swaps in a fresh real-name listener, queues the UI-side real-name
	 * decision, and then reports success. An exception anywhere is printed and swallowed, and in
	 * that case loginSuccess is never called.
	 */
	private  void setLoginInfo(UserBean bean,XoLoginCallBack xoLoginCallBack){
         
			try{
				XLog.v(bean.toString());
				set_accountid(bean.getUserId());
				setPhone(bean.getPhone());
				setEmail(bean.getEmail());
				setIsBinding(bean.getIsBinding());
				setAge(PubUtils.parseInt(bean.getAge()));
				setWorkType(PubUtils.parseInt(bean.getWorktype()));
				setRealName(bean.getRealName());
				setShowkickout(bean.getShowkickout());
				setClosekickout(bean.getClosekickout());
				XLog.v("login..0."+bean);
				final String isOpenRealName=bean.getIsOpenRealName();
				// Replaces any listener from an earlier login, so only the latest callback
				// receives YSdk events.
				ysdk.setListener(new RealNameCallback() {
					
					@Override
					public void success(RealNameModel model) {
						XLog.v("实名认证成功："+model.toString());
						setAge(PubUtils.parseInt(model.getAge()));
						// realName "true" marks an account that still needs verification. Setting
						// it to "false" stops guestLoginTime and cancel from treating it as a
						// guest, and today's play counter is deleted.
						setRealName("false");
						clearTimer();//已实名，不再计游客试玩时间
						removeIntValue(PubUtils.getDate()+"_"+get_accountid());
					}
					
					@Override
					public void onlineTime(int timer) {
						XLog.v("年龄："+getAge()+","+PubUtils.getDate()+"已在线："+PubUtils.getToMinute(timer));
						
						// Limits apply only to ages 1 to 17. An age of 0, which is also what a
						// missing value parses to here, skips the check.
						if(getAge()>0&&getAge()<18){
							int p=PubUtils.getToMinute(timer);
							// workType 0 allows 90 minutes and any other value allows 180. For
							// example, p=95 with workType 0 shows the kick dialog and pauses ysdk,
							// while the same 95 with workType 1 passes.
							if(getWorkType()==0){
								if(p>90){
									showKickOutDialog("根据《关于防止未成年人沉迷网络游戏的通知》相关规定，由于您的账号处于防沉迷限制，您今日累计游戏时间已超过90分钟，您今日将无法登陆游戏。请合理安排游戏时间，劳逸结合","kick");
									ysdk.onPause(mActivity);
								}
							}else{
								if(p>180){
									showKickOutDialog("根据《关于防止未成年人沉迷网络游戏的通知》相关规定，由于您的账号处于防沉迷限制，您今日累计游戏时间已超过180分钟，您今日将无法登陆游戏。请合理安排游戏时间，劳逸结合。","kick");
									ysdk.onPause(mActivity);
								}
							}
						}
						
						
					}
					
					@Override
					public void fail() {
						XLog.v("实名认证失败：");
					}
					
					@Override
					public void cancel() {
						XLog.v("实名认证取消操作："+getRealName());
						// When the real-name dialog is cancelled, an unverified account under 60
						// minutes of guest play starts the timer (first tick after 60 s). At 60
						// minutes or more it gets the kick dialog instead.
						int timer=getIntValue(PubUtils.getDate()+"_"+get_accountid());
						
						if(!PubUtils.isEmpty(getRealName())&&getRealName().equals("true")&&PubUtils.getToMinute(timer)<60){
							setRealNameTimer(updateTime, updateTime, xoLoginCallBack);
						}else if(!PubUtils.isEmpty(getRealName())&&getRealName().equals("true")&&PubUtils.getToMinute(timer)>=60){
							showKickOutDialog("根据《关于防止未成年人沉迷网络游戏的通知》相关规定，未实名注册的账号试玩满60分钟后，需要进行实名注册才能进入游戏。请完善对应信息进行认证。","kick");
						}
						
					}
				});
				
				// Unverified accounts get the real-name dialog with the server's open flag.
				// Verified minors get their ids pushed to ysdk followed by onResume. Adults
				// trigger nothing.
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
							if(!PubUtils.isEmpty(getRealName())&&getRealName().equals("true")){
								ysdk.setAccountid(get_accountid());
								ysdk.setRoleid(get_roleid());
								ysdk.setAge(getAge()+"");
								ysdk.showRealName(isOpenRealName);
							}else{
								if(getAge()>0&&getAge()<18){
									ysdk.setAccountid(get_accountid());
									ysdk.setRoleid(get_roleid());
									ysdk.setAge(getAge()+"");
									ysdk.onResume(mActivity);
								}
								
							}
						
					}
				});
				XLog.v("login..."+bean);
				// Runs right after the runnable is queued, so the caller hears of success before
				// the real-name dialog has been answered.
				xoLoginCallBack.loginSuccess(bean);
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	
	/**
	 * 弹出登陆窗口
	 * @param xoLoginCallBack
	 */
	public void showLoginView(final XoLoginCallBack xoLoginCallBack) {
		if (!isInit()) {
			return;
		}
		// For example, calls at t and t+1000 ms: the second fails. A throttled call does not
		// refresh showTime, so a call at t+1600 ms goes through.
		if((System.currentTimeMillis()-showTime)<1500){
			xoLoginCallBack.loginFail("操作太频繁了。。。");
			return;
		}else{
			showTime=System.currentTimeMillis();
		}
		String account=PhoneUtil.getStringValue(mActivity, "account", "");
		String pwd=PhoneUtil.getStringValue(mActivity, "pwd", "");
		// Credentials saved by PhoneUtil lead to a silent autoLogin. If either value is missing,
		// the interactive login dialog opens instead.
		if(PubUtils.isEmpty(account)||PubUtils.isEmpty(pwd)){
			LoginJallaTro.openLogin(mActivity, new LoginCallBack.login() {
				
				@Override
				public void loginSuccess(UserBean bean) {
					if(bean!=null){
						XLog.v("Login，phone="+bean.getPhone()+" id="+bean.getUserId());
						set_accountid(bean.getUserId());
						setLoginInfo(bean, xoLoginCallBack);
					}
				}
				
				@Override
				public void loginFail(String reason) {
					xoLoginCallBack.loginFail(reason);
				}
			});
		}else{
			LoginJallaTro.autoLogin(mActivity, new LoginCallBack.login() {
				
				@Override
				public void loginSuccess(UserBean bean) {
					if(bean!=null){
						XLog.v("Login，phone="+bean.getPhone()+" id="+bean.getUserId());
						set_accountid(bean.getUserId());
						setLoginInfo(bean, xoLoginCallBack);
					}
				}
				
				@Override
				public void loginFail(String reason) {
					xoLoginCallBack.loginFail(reason);
				}
			}, account, pwd);
		}
		
		
	}

	/**
	 * 弹出注册窗口
	 * @param xoRegistCallBack
	 */
	public void showRegistView(final XoRegistCallBack xoRegistCallBack) {
		// Has no isInit check, and shares showTime with showLoginView, so a login followed by a
		// registration within 1500 ms is also refused.
		if((System.currentTimeMillis()-showTime)<1500){
			xoRegistCallBack.registFail("操作太频繁了。。。");
			return;
		}else{
			showTime=System.currentTimeMillis();
		}
		LoginJallaTro.openRegist(mActivity, new LoginCallBack.regist() {
			
			@Override
			public void registSuccess() {
				XLog.v("Regist Success");
				xoRegistCallBack.registSuccess();
			}
			
			@Override
			public void registFail(String reason) {
				XLog.v("Regist Fail:"+reason);
				xoRegistCallBack.registFail(reason);
			}
		});
	}
	

	/**
	 * 初始化事件
	 */
	public void doInitEvent() {
		if (!isInit()) {
			return;
		}
	}

	/**
	 * 注册事件
	 * @param accountid
	 *            ：账号id
	 * @param serverid
	 * @param appid
	 * @param roleid
	 *            ：游戏的角色id
	 */
	public void doRegisterEvent(String accountid, String serverid,
			String appid, String roleid) {
		// When no instance exists, isInit is false and the event is dropped silently.
		if (!isInit()) {
			return;
		}
		JallatroPlatform.getInstance(mActivity).postregister(accountid, serverid, appid, roleid);
		XLog.v("reg = "+accountid+"===accountid_io="+getStringValue("accountid_io"));
		// The "accountid" preference is written only while "accountid_io" is empty or absent.
		// getStringValue returns "" for a missing key.
		if(getStringValue("accountid_io")==null||"".equals(getStringValue("accountid_io"))){
			setStringValue("accountid", accountid);
		}
		
	}

	/**
	 * 登录事件
	 * @param gamerole
	 *            ：游戏的角色id
	 */
	public void onLogin(String ext, String serverid, String gamerole) {
		if (!isInit()) {
			return;
		}
		final String accountid = get_accountid();
		
		// Without an account id from a prior login, the method shows a toast and returns before
		// storing the role or server.
		if(PubUtils.isEmpty(accountid)){
			XLog.v("accountid----获取失败！");
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					PubUtils.showToast(mActivity, "onLogin 参数不对.", 0);
				}
			});
			return;
		}
		set_roleid(gamerole);
		set_serverid(serverid);
		JallatroPlatform.getInstance(mActivity).postlogin(accountid, serverid, PubUtils.getAppID(mActivity), ext, gamerole);
		XLog.v("accountid="+accountid+"--serverid--"+serverid);
	}
	
	/**
	 * 游戏服务器接收角色信息接口
	 * @param account 角色id
	 * @param serverid 区服id
	 */
	public void setAccount(String account, String ext,String serverid){
		if(!isInit()){
			return;
		}
		
		if(PubUtils.isEmpty(account)){
			XLog.v("accountid----获取失败！");
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					PubUtils.showToast(mActivity, "setAccount 参数不对.", 0);
				}
			});
			return;
		}
		// Stores the role and server, then sends a register event for the logged-in account each
		// time it is called.
		set_roleid(account);
		set_serverid(serverid);
		doRegisterEvent(get_accountid(), serverid, PubUtils.getAppID(mActivity), account);
	}

	/**
	 * 充值成功事件
	 */
	public void doRechargeSuccessEvent() {
		// The fifth argument to postRecharge carries get_goodname(); get_orderid() is passed
		// further down the list.
		final String orderid = get_goodname();
		final String accountid = get_accountid();
		
		if(PubUtils.isEmpty(accountid)){
			XLog.v("accountid----获取失败！");
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					PubUtils.showToast(mActivity, "参数不对,数据未提交成功.请检查账号信息。", 0);
				}
			});
			return;
		}
		// The amount is divided by 100 and turned into a string, so "600" is sent as "6.0". A
		// non-numeric amount throws NumberFormatException out of this method.
		JallatroPlatform.getInstance(mActivity).postRecharge(accountid,
				get_serverid(), PubUtils.getAppID(mActivity), ""+(Double.parseDouble(get_amt())/100), orderid, get_goodid(),
				get_goodname(), get_testflag(), "1", get_orderid(), get_roleid(), get_payType(),"3");
		
	}

	/**
	 * 设备初始化并上报
	 */
	public static void DeviceInit(Context context) {
		// Static and needs no activity. It creates a fresh DbHelper, then posts the device-init
		// event.
		xoSdkInit(context);
		JallatroPlatform.postDeviceInit(context);
	}

	/**
	 * 暂停事件
	 */
	public static void onPause(Activity activity) {
		// Static lifecycle hook that only replays cached rows. It is separate from ysdk.onPause,
		// which the play-time check calls.
		if (!isInit()) {
			return;
		}
		try {
			 updateJallatroPlatform(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 继续事件
	 */
	public static void onResume(Activity activity) {
		if (!isInit()) {
			return;
		}
		try {
			updateJallatroPlatform(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置 appKey
	 * 
	 * @param xoAPPKey
	 */
	public  void setXoAppKey(String xoAPPKey) {
		this.xoAPPKey = xoAPPKey;
	}
	
	private  String getXoAppKey(){
		return xoAPPKey;
	}
	
	/**
	 * The test flag is set inside a UI-thread runnable: "0" in debug mode, "1" otherwise. It is
	 * therefore applied after this method returns.
	 */
	public  void set_Debug(final boolean isShowLog) {
		XLog.setDebug(isShowLog);
		
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (isShowLog) {
					XoPayParam.set_testflag("0");
					PubUtils.showToast(mActivity,"提醒：当前SDK处于DeBug模式。", 1);
				}else{
					XoPayParam.set_testflag("1");
				}
			}
		});
		
	}
	
	/**
	 * initialized
	 * @return
	 */
	public static boolean isInit() {
		// True once any getInstance call has stored an activity. It does not check that an app key
		// was loaded.
		return mActivity != null;
	}

	/**
	 * 同SharedPreferences setString（）
	 * @param key
	 * @param value
	 */
	public void setStringValue(String key, String value) {
		if (sf == null)
			return;
		// commit() writes synchronously on the calling thread.
		sf.edit().putString(key, value).commit();
	}

	/**
	 * 同SharedPreferences getString（）
	 * @param key
	 * @return value
	 */
	public String getStringValue(String key) {
		if (sf == null)
			return "";
		return sf.getString(key, "");
	}
	
	private void guestLoginTime(String sfKey,XoLoginCallBack obj){
		int time=getIntValue(sfKey);
		
		XLog.v("guestLoginTime=="+time+",obj:"+obj+",real:"+getRealName()+",minute"+PubUtils.getToMinute(time));
		// Acts only for unverified accounts with a callback. Above 60 minutes it stops the timer
		// and shows the "real_guest" dialog. Exactly 60 does not trigger it here, whereas cancel
		// already stops at 60.
		if("true".equals(getRealName())){
			if(obj!=null){
				if(PubUtils.getToMinute(time)>60){
					clearTimer();
					TS_Custom_Login_Dialog(obj,"根据《关于防止未成年人沉迷网络游戏的通知》相关规定，未实名注册的账号试玩满60分钟后，需要进行实名注册才能进入游戏。请完善对应信息进行认证。","real_guest");
				}
			}
		}
	}
	
	
	private void setRealNameTimer(int delay,int period,final XoLoginCallBack obj){
		// At most one timer runs at a time. If one exists or the account is verified, the call
		// only logs.
		if(timer==null&&"true".equals(getRealName())){
			timer=new Timer();
			TimerTask task=new TimerTask() {
				
				@Override
				public void run() {
					// Each tick builds a new Message, since a Message must not be resent while
					// still queued.
					Message msg=new Message();
					msg.what=101;
					msg.obj=obj;
					handler.sendMessage(msg);
				}
			};
			timer.schedule(task, delay,period);//delay 毫秒后开始，之后每 period 毫秒执行一次
		}else{
			YLog.v("timer is not null");
		}
		
	};
	
	private static void clearTimer(){
		if(timer!=null){
			// cancel() stops all future ticks. Setting the field to null lets setRealNameTimer
			// create a new timer later.
			timer.cancel();
			timer=null;
		}
	}
	
	public void TS_Custom_Login_Dialog(final XoLoginCallBack obj,final String text,final String type) {

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final PayTsDialog ddd = new PayTsDialog(
						// 实例化自定义的对话框
						mActivity, PubUtils.getIdentifier(mActivity,
								"exitdialog", "style"),
						new PayTsDialog.OnCloseListener() {
							@Override
							public void onClick(Dialog dialog, boolean whichButton) {
								if (whichButton) {
									dialog.dismiss();
									
								}
							}
						}, text,type,"");
				ddd.setTitle("提示");
				// The dialog cannot be dismissed with back. It closes only when its listener
				// receives true.
				ddd.setCancelable(false);
				ddd.show();
			}
		});
	}
	
	private void showKickOutDialog(final String text,final String type){
		XLog.v("kick.."+getShowkickout());
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shown only when the server's showkickout flag is "true". The ysdk.onPause in the
				// play-time check runs even when the dialog is suppressed.
				if("true".equals(getShowkickout())){
					final PayTsDialog ddd = new PayTsDialog(
							// 实例化自定义的对话框
							mActivity, PubUtils.getIdentifier(mActivity,
									"exitdialog", "style"),
							new PayTsDialog.OnCloseListener() {
								@Override
								public void onClick(Dialog dialog, boolean whichButton) {
									if (whichButton) {
										dialog.dismiss();
									}
								}
							}, text,type,getClosekickout());
					ddd.setTitle("提示");
					ddd.setCancelable(false);
					ddd.show();
				}
			}
		});
	}
	
	public void showRealName(String isOpen){
		// Does nothing before onSdk_Init has assigned ysdk.
		if(ysdk!=null){
			ysdk.showRealName(isOpen);
		}
	}
	
	public void removeIntValue(String key){
		if(sf==null) return;
		sf.edit().remove(key).commit();
	}
	
	/**
	 * 在SharedPreferences已有的Int值上累加
	 * @param key
	 * @param value
	 */
	public void setIntValue(String key,int value){
		if(sf==null){
			return;
		}
		// Adds to the stored total instead of replacing it: 120000 plus 60000 stores 180000. The
		// sum is an int, so past 2,147,483,647 it wraps to a negative value.
		sf.edit().putInt(key, getIntValue(key)+value).commit();
	}
	
	/**
	 * 获取SharedPreferences里面Int值
	 * @param key
	 * @return
	 */
	public int getIntValue(String key){
		if(sf==null) return 0;
		// Returns 0 for a missing key or when preferences are not open, so a new day's counter
		// starts from zero.
		return sf.getInt(key, 0);
	}
	
	/**
	 * These static user fields are filled by setLoginInfo and shared by every caller, whichever
	 * instance is in use.
	 */
	public static String getPhone() {
		return phone;
	}

	public static void setPhone(String phone) {
		XoSdk.phone = phone;
	}

	public static String getIsBinding() {
		return isBinding;
	}

	public static void setIsBinding(String isBinding) {
		XoSdk.isBinding = isBinding;
	}

	public static String getEmail() {
		return email;
	}

	public static void setEmail(String email) {
		XoSdk.email = email;
	}

	public static String getShareUrl() {
		return shareUrl;
	}

	public static void setShareUrl(String shareUrl) {
		XoSdk.shareUrl = shareUrl;
	}

	public static String getGameUrl() {
		return gameUrl;
	}

	public static void setGameUrl(String gameUrl) {
		XoSdk.gameUrl = gameUrl;
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	public static void setServerUrl(String serverUrl) {
		XoSdk.serverUrl = serverUrl;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
	}
}
