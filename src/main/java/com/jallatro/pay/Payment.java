/*
 * Singleton for in-app billing. The first getInstance call stores the activity, decodes a bundled
 * config asset into a Const, reads SIM state and marks which carrier channel is supported. pay
 * picks a billing instance from the SIM operator code, and payByInstance throttles repeated
 * requests before handing off behind a progress dialog. Most state is static and shared, so later
 * getInstance calls return the same object and ignore their arguments.
 */
package com.jallatro.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import com.jallatro.pay.util.GetChannel;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.pay.util.update.UpdateGame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.ObjectInputStream;

public class Payment {
	private static final String TAG = "XOPayment";
	public static final String version = "2.0.4";
	public static Const config;
	private static String uid_Wo;
	/**
	 * These close flags are copied from config in initConfig; getSupportBuy reads two of them.
	 */
	private static boolean closeMM = false;// 关闭短代
	static boolean closeCmcc = false;// 关闭短代
	static boolean closeCT = false;// 关闭短代
	static boolean closeUnicomWo = false;// 关闭短代
	private static boolean closeAlipay = false;// 关闭支付宝
	private static boolean closeWeiXin = false;// 关闭微信支付
	public static Activity activity;
	private static boolean debug = true;
	public static String subChannleId = "";// 渠道子编号
	private static String uid = null;
	public static String appid;

	public static String wxType = null;
	private final static byte[] KEYVALUE = "=+@j.&6^)(0-=+6^)@".getBytes();
	/**
	 * -1 means not yet set; getSupportBuy writes 0 to the one matching the SIM operator code.
	 */
	public static int ydMMSupport = -1;
	public static int ydMGSupport = -1;
	public static int ltSupport = -1;
	public static int dxSupport = -1;
	public static int otherAlipaySupport = -1;
	public static int otherWXSupport = -1;
	public static int h5Support = -1;
	public static int ydMMState = -1;
	public static int ydMGState = -1;
	public static int ltState = -1;
	public static int dxState = -1;
	public static int otherAlipayState = -1;
	public static int otherState = -1;
	public static int internetType = 9;
	
	private Payment() {}

	a_2 payInstance;
	a_2 CMCCpayInstance;
	public static Payment instance;
	static XoPayOther xoPayOther;
	public ProgressDialog mpDialog;
	/**
	 * Operator code from PubUtils.getIMSI; codes 1, 2 and 3 choose the branches in getSupportBuy,
	 * and code 1 also bypasses throttling in payByInstance.
	 */
	int imsi = 0;
	boolean simCardReady = true;

	/**
	 * With 0 the time check passes on the first request, because now minus 0 exceeds any interval.
	 */
	private long payTimes = 0; //先默认让它的值为0
	/**
	 * 1000 ms despite the name; the matching display text is "1秒". The same holds for the 5s pair.
	 */
	private long payTimeInterval30s = 1000;
	private String payTimeInterval30sShow = "1秒";
	private String payCode = "";
	private int payRmb = 0;
	private long payTimeInterval5s = 1000;
	private String payTimeInterval5sShow = "1秒";

	public static Payment getInstance(Activity mcontext, int channelId) {
		// Only the first call builds the instance; later calls keep the original activity.
		if (instance == null) {
			System.out.println("XOPayment" + "null instance...version:" + version);
			instance = new Payment();
			activity = mcontext;
			try {
				xoPayOther = XoPayOther.getInstance(activity);
				com.jallatro.pay.d.e.a(activity);
				// initConfig runs before init so that the close flags from config are in place
				// when getSupportBuy reads them.
				instance.initConfig();
				instance.init();
				subChannleId = new GetChannel().GetChannelCode(activity);
			} catch (Exception e) {
				System.out.println("XOPayment"
						+ "config init error");
				e.printStackTrace();
			}
		}
		return instance;
	}

	public static String getGameID() {
		return config.GameId;
	}

	public static String getAppid() {
		return appid;
	}
	
	public static boolean isDebug() {
		return Payment.debug;
	}

	public static void setDebug(boolean debug) {
		Payment.debug = debug;
	}

	public static void setUerId(String uid) {
		Payment.uid = uid;
	}

	public static String getUserid() {
		return uid;
	}

	public static void setuid_Wo(String uid_Wo) {
		Payment.uid_Wo = uid_Wo;
	}

	public static String getuid_Wo() {
		return uid_Wo;
	}

	public static PayCallback choosepayCallback;
	static String productName;
	public static void payByChooseDialog(final int serialNumber, final int mmAmount, final String payCode,
			final String cpParam, final boolean wxPaySupport, final boolean alipaySupport,
			final boolean unionPaySupport, final PayCallback cb, final String source) {
		// Needs config loaded; a null or empty product name falls back to "道具".
		productName = config.getWeiXinProductName(mmAmount, payCode);
		choosepayCallback = cb;
		if (productName == null || productName.equals("")) {
			productName = "道具";
		}
		activity.runOnUiThread(new f(cpParam, payCode, mmAmount, wxPaySupport, alipaySupport, unionPaySupport, cb,source));

	}

	private void init() {
		imsi = PubUtils.getIMSI(activity);
		simCardReady = PubUtils.simCardReady(activity);

		// The no-argument Handler binds to the calling thread's Looper, so getInstance must be
		// called on a thread that has one, such as the main thread.
		new Handler().post(new d_2(this));

		getSupportBuy();
	}
	private void initConfig() {
		try {
			int KEYLENGTH = KEYVALUE.length;
			int add = 0;
			byte[] bytes = new byte[1024];
			int count = 0;
			ByteArrayInputStream gbis = null;
			ObjectInputStream ois = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataInputStream dis = new DataInputStream(activity
					.getAssets()
					.open("xo.const.bin2"));
			// 配置文件按密钥循环异或解码
			while ((count = dis.read(bytes)) != -1) {
				for (int i = 0; i < count; i++) {
					bytes[i] = (byte) (bytes[i] ^ KEYVALUE[add % KEYLENGTH]);
					add++;
					if (add == KEYLENGTH) {
						add = 0;
					}
					baos.write(bytes[i]);
				}
			}
			dis.close();
			gbis = new ByteArrayInputStream(baos.toByteArray());
			ois = new ObjectInputStream(gbis);
			// The decoded bytes are a Java-serialized Const object.
			config = (Const) ois.readObject();
			baos.close();// 关闭内存流
			ois.close();
			appid = PubUtils.getAppID(activity);
			
			System.out.println("XOPayment" + "config init getGameName:" + config.getGameName());
			System.out.println("XOPayment" + "config init getAppid:" + appid);
		
		
			closeMM = config.isCloseMM();
			closeCmcc = config.isCloseCmcc();
			closeCT = config.isCloseCT189();
			closeUnicomWo = config.isCloseUnicomWo();
			closeAlipay = config.isCloseAlipay();
			closeWeiXin = config.isCloseWeiXin();
			debug = config.isDebug();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
		   * 支付计费接口
		   * 
		   * @param serialNumber
		   *            自定义序号
		   * @param mmAmount
		   *            计费金额
		   * @param payCode
		   *            计费代码
		   * @param cpParam
		   *            自定义计费参数
		   * @param cb
		   *            计费回调
		   * @param source
		   *            来源
		   */
	public void pay(final int serialNumber,  final int mmAmount,  String payCode, 
     final String cpParam, final PayCallback cb, 
      String source) {
		// A missing user id only triggers a UI-thread task; the payment still proceeds.
		if (getUserid() == null) {
			try {
				activity.runOnUiThread(new e(this));
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
		// With UpdateGame active and chinaMobile positive, operator code 1 always switches to the
		// CMCC instance; otherwise code 1 uses it only when no instance is set.
		if(UpdateGame.instance!=null&&UpdateGame.chinaMobile>0){
			if(PubUtils.getIMSI(activity)==1)
			{	payInstance=CMCCpayInstance;
			}
		}else if(PubUtils.getIMSI(activity)==1){
			setCmccUseWhatPayInstance();
		}
		payByInstance(serialNumber, mmAmount, payCode, cpParam, cb, source); 
		
	}

	public void onActivityResult(int resultCode, int requestCode, Intent data) {
	}
	private void payByInstance(final int serialNumber, final int mmAmount, final String payCode, final String cpParam,
			final PayCallback cb, final String source) { 
			long now = System.currentTimeMillis();
			// Checks run in order: no instance gives status 2, then the two throttles give status
			// 3, and operator code 1 skips both throttles.
			if (payInstance == null) {
				cb.payResult(serialNumber, 2, "计费对象获取失败！", System.currentTimeMillis() + "", "null");
			}else if (imsi != 1 && this.payCode.equals(payCode) && this.payRmb == mmAmount
					&& now - this.payTimes < this.payTimeInterval30s) { 
				cb.payResult(serialNumber, 3, "计费失败,时间间隔小于" + payTimeInterval30sShow + "！", System.currentTimeMillis() + "", "null"); 
			} else if (imsi != 1 && (!this.payCode.equals(payCode) || (this.payRmb != mmAmount)) //支付项改变
					&& now - this.payTimes < this.payTimeInterval5s) { 
				cb.payResult(serialNumber, 3, "计费失败,时间间隔小于" + payTimeInterval5sShow + "！", System.currentTimeMillis() + "", "null"); 
			} else {
				showProcessDialog();
				String appid = PubUtils.getAppID(activity); 
				// Code, amount and time are stored only for accepted requests, so rejected
				// attempts do not extend the window.
				this.payCode = payCode;
				this.payRmb = mmAmount;
				updatePayTimes(now); 
				payInstance.a(serialNumber, mmAmount, payCode, appid, getAppid(), cb, source);
			}
		 
	}


	public  static void chooseResult() {	 
		// Uses the callback saved by payByChooseDialog and reports serial 1 with status 2.
		choosepayCallback.payResult(1, 2, "失败", System.currentTimeMillis() + "", "choose"); 
	}

	 
	public void closeProgressDialog() {
		if (this.mpDialog != null && this.mpDialog.isShowing()) {
			this.mpDialog.dismiss();
		}
		// Cleared even when not showing, so showProcessDialog builds a fresh dialog next time.
		this.mpDialog = null;
	}

	public void updatePayTimes(long times) {
		this.payTimes = times;
	}

	void showProcessDialog() {
		if (this.mpDialog == null) {
			this.mpDialog = new ProgressDialog(activity);
		}
		this.mpDialog.setTitle("等待");
		this.mpDialog.setMessage("正在支付...");
		this.mpDialog.setCancelable(false);
		this.mpDialog.show();
	}

	public static void onDestroy() {
		xoPayOther.onDestroy();
	}

	public void initCmcc() { 
			CMCCpayInstance = com.jallatro.pay.a.a_2.a(activity, instance);
	}

	public void initUnionComWO() {
			payInstance = new com.jallatro.pay.c.a_2(activity, instance);		 
	}

	public void initCt189() {
			payInstance = new com.jallatro.pay.b.a_2(activity, instance);		 
	}

	
	public static void setCloseAlipay(boolean closeAlipay) {
	}

	public void getSupportBuy() {
		// Only the first matching branch runs; code 1 ignores the close flags.
		if (imsi == 1) {
			ydMGSupport = 0; 
		} else if (imsi == 2&&!closeUnicomWo) { 
			ltSupport = 0; 
		} else if (imsi == 3&&!closeCT) { 
			dxSupport = 0; 
		}
		new UpdateGame(activity);
	}
	
	private void setCmccUseWhatPayInstance() {
		// An existing instance is kept; the CMCC instance only fills an empty slot.
		if (payInstance==null&&CMCCpayInstance!=null) {
			payInstance=CMCCpayInstance;		 
		}
			
	}

}
