/*
 * Builds event reports (device init, registration, login, recharge), signs them and posts them
 * over HTTP. A failed new report is handed to XoSdk.dbHelper, and a replayed report is removed
 * from it on success. Each public report method goes through post, which adds the device id and a
 * timestamp, and then through postJallatroPlatform, which attaches the mid code and signature. The
 * singleton holds only the application context.
 */
package com.hm.util.xo;

import android.content.Context;

import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.sdk.login.helper.IHttpClientPost;
import com.jallatro.sdk.login.helper.PhoneUtil;
import com.brivalin.comm.XoSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向平台上报设备、注册、登录、充值事件；上报失败的存入本地数据库，由XoSdk.updateJallatroPlatform补报
 */
public class JallatroPlatform {

	/**
	 * Event codes sent as the "mid" parameter, and also used as the stored type when a report is
	 * saved for retry.
	 */
	public static final int POST_DEVICE_INIT = 2001;
	public static final int POST_REGISTER = 2002;
	public static final int POST_LOGIN = 2003;
	public static final int POST_RECHARGE = 2004;

	private static JallatroPlatform instance;
	private Context mContext;

	private JallatroPlatform(Context context) {
		// Keeps the application context so the static instance does not hold on to an Activity.
		mContext = context.getApplicationContext();
	}

	public static JallatroPlatform getInstance(Context context) {
		if (instance == null) {
			instance = new JallatroPlatform(context);
		}
		return instance;
	}

	/**
	 * 上报一条事件
	 * @param json 事件数据
	 * @param flag 事件类型
	 * @param isNew 1 新事件，失败时存库；0 库里的事件，成功后删除
	 */
	public void postJallatroPlatform(final String json, final int flag, final int isNew) {
		// mid is the event code as text, so 2003 becomes "2003"; data is the raw JSON and sign is
		// its signature from SignUtil.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mid", flag + "");
		params.put("data", json);
		params.put("sign", SignUtil.sign(json));
		HttpClientHelper.post(mContext, params, new IHttpClientPost() {
			@Override
			public void onSuccess(String data) {
				// A replayed row (isNew 0) is matched by its exact JSON text, so the data string
				// must be passed back unchanged for the delete to find it.
				if (isNew == 0 && XoSdk.dbHelper != null) {
					XoSdk.dbHelper.deleteJson(json);
				}
			}

			@Override
			public void onFailure(int statusCode, String errormsg) {
				XLog.v("postJallatroPlatform fail " + flag + " " + errormsg);
				// Only new events are stored on failure. A replayed event that fails again is
				// neither inserted nor deleted, so its stored row remains. For example, a failed
				// login report stores (json, "2003").
				if (isNew == 1 && XoSdk.dbHelper != null) {
					XoSdk.dbHelper.insert(json, flag + "");
				}
			}
		});
	}

	/**
	 * 上报一条新事件：键值对，加上设备和时间
	 */
	private void post(int flag, String... keyValues) {
		JSONObject json = new JSONObject();
		try {
			// keyValues alternate key and value. An odd count throws
			// ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
			// Android's JSONObject.put leaves out a key whose value is null.
			for (int i = 0; i < keyValues.length; i += 2) {
				json.put(keyValues[i], keyValues[i + 1]);
			}
			json.put("deviceid", PhoneUtil.getDeviceId(mContext));
			json.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put fails, the partially built JSON is still sent as a new event.
		postJallatroPlatform(json.toString(), flag, 1);
	}

	public static void postDeviceInit(Context context) {
		getInstance(context).post(POST_DEVICE_INIT, "appid", PubUtils.getAppID(context), "models", PubUtils.getModels(),
				"system", PubUtils.getSdkSystem());
	}

	public void postregister(String accountid, String serverid, String appid, String roleid) {
		post(POST_REGISTER, "accountid", accountid, "serverid", serverid, "appid", appid, "roleid", roleid);
	}

	public void postlogin(String accountid, String serverid, String appid, String ext, String roleid) {
		post(POST_LOGIN, "accountid", accountid, "serverid", serverid, "appid", appid, "ext", ext, "roleid", roleid);
	}

	public void postRecharge(String accountid, String serverid, String appid, String amount, String orderid, String goodid,
			String goodname, String testflag, String paystatus, String cporderid, String roleid, String paytype, String channel) {
		post(POST_RECHARGE, "accountid", accountid, "serverid", serverid, "appid", appid, "amount", amount, "orderid", orderid,
				"goodid", goodid, "goodname", goodname, "testflag", testflag, "paystatus", paystatus, "cporderid", cporderid,
				"roleid", roleid, "paytype", paytype, "channel", channel);
	}
}
