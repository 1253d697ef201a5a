/*
 * Holds the game's payment mode as an int and pushes matching enable flags into
 * JallatroPay.configPay. The mode starts at config_default and is forced to config_other by init
 * when getImsi returns 0. It is otherwise read from JSON fetched by sendUrl or passed to
 * exceString. Each parsed value is saved to Savedata slot 1, which sendUrl restores when there is
 * no network.
 */
package com.jallatro.rawsniper.pay;

import android.content.Context;

import com.jallatro.rawsniper.Savedata;
import com.jallatro.rawsniper.JallatroManage;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class PayConfig {

	/**
	 * Static but set by the constructor; because the class is a singleton, only the first context
	 * is kept.
	 */
	private static Context m_context = null;
	private int m_payConfig;

	public static final int config_other   = 3; //默认其他计费点
	public static final int config_choose  = 2; //默认选择计费点
	public static final int config_message = 1; //默认短信计费点
	/**
	 * Same value as config_message, so the two are interchangeable in comparisons.
	 */
	public static final int config_default = 1;

	private PayConfig(Context context) {
		m_payConfig = config_default;
		m_context = context;
	}
	private static PayConfig instance = null;

	public static PayConfig getInstance(Context context) {
		if (instance == null)
			instance = new PayConfig(context);
		return instance;
	}

	public void init() {
		// Only an IMSI value of 0 changes anything here; otherwise the mode is left as it was.
		if (JallatroManage.getImsi() == 0) {
			m_payConfig = config_other;
			JallatroPay.configPay(false, true, true);
		}
	}

	public int getPayConfig() {
		return m_payConfig;
	}

	public void sendUrl(String url) {
		// With no network, the last saved mode is restored from Savedata without calling
		// configPay.
		if (JallatroPay.checkNetWithNotice(JallatroManage.getMainActivity(), false) == false) {
			// 网络不行
			// 取以前旧的值
			getIntValue();
			return;
		}
		// Performs blocking network I/O with 10-second connect and read timeouts, so call it off
		// the main thread.
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				10000);
		try {
			HttpGet httpGet = new HttpGet(url); // 生成一个get实例
			HttpResponse resp = httpclient.execute(httpGet);
			HttpEntity entity = resp.getEntity();
			if (entity != null) {
				String result = EntityUtils.toString(entity); // entityutils获取返回内容
				JSONObject jsonObject = new JSONObject(result);
				exceJson(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down in finally releases the connection whether the request or the JSON
			// parsing failed.
			httpclient.getConnectionManager().shutdown();
		}
	}

	public void exceJson(JSONObject jsonObject) {
		try {
			// All five keys are required; a missing or non-integer key throws before configPay and
			// the save, and if "game" is missing, m_payConfig keeps its old value.
			int chinaMobile = jsonObject.getInt("chinaMobile");
			int unicom 		= jsonObject.getInt("unicom");
			int telicom 	= jsonObject.getInt("telicom");
			int otherCharge = jsonObject.getInt("otherChargeType");
			m_payConfig 	= jsonObject.getInt("game");
			JallatroManage.printLog("exceJson" +
									" chinaMobile="+chinaMobile + " unicom="+unicom +
									" telicom="+telicom + " otherCharge="+otherCharge +
									" game="+m_payConfig);
			// The mapping is 1 to (true,false,false), 2 to (true,true,true) and 3 to
			// (false,true,true); any other value, such as 5, configures like 1 but 5 is still
			// stored and saved.
			if (config_default == m_payConfig) {
				JallatroPay.configPay(true, false, false);
			} else if (config_choose == m_payConfig){
				JallatroPay.configPay(true, true, true);
			} else if(config_other == m_payConfig) {
				JallatroPay.configPay(false, true, true);
			} else {
				JallatroPay.configPay(true, false, false);
			}
			setIntValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exceString(String msg) {
		
		// Null or empty input skips parsing, and malformed JSON is caught and printed.
		if (msg == null || "".equals(msg)) {
			JallatroManage.printLog("exceString 空值");
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(msg);
			exceJson(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setIntValue() {
		Savedata.getInstance().setValue(1,
				m_payConfig);
	}

	public void getIntValue() {
		// Passes config_default as the fallback for slot 1.
		m_payConfig = Savedata.getInstance().getValue(
				1, config_default);
	}
}
