/*
 * Singleton for web payments. otherH5Pay builds a request URL from order and game ids, records the
 * order in DbHelper and loads the URL into a WebView through a posted task. Order checks run on
 * new threads, and checkResult replays every stored order through onCheckOrder. Activity, callback
 * and database are static and shared; getInstance replaces the activity on every call but creates
 * DbHelper only once.
 */
package com.jallatro.pay;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jallatro.pay.util.DbHelper;
import com.jallatro.pay.util.DbHelper.DataInfo;
import com.jallatro.pay.util.PubUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class XoPayOther {

	private static XoPayOther instance;
	static Activity activity;
	static PayCallback mpCallback;
	static DbHelper dbHelper;
	public static String buyType_alipay = "alipay";
	public static String buyType_weixin = "weixin";
	static String pOrderid;

	public WebView mvView;

	/**
	 * Interface constants are implicitly public static final: 0 for success, 1 for failure.
	 */
	public interface CheckPayResult {
		int checkSuccess = 0;
		int checkFailed = 1;
		public void checkResult(int payResult,String mhtOrderNo,String failReason);
	}

	public static XoPayOther getInstance(Activity mcontext) {
		activity = mcontext;
		if (instance == null) {
			dbHelper = new DbHelper(activity);
			instance = new XoPayOther();
			// Marks web payment as available as soon as this class is first created.
			Payment.h5Support = 1;
		}
		return instance;
	}

	public static void checkOrder(final String strUrl, final String orderid, final String iBuyType) {
		final String buyType;
		// Type "12" maps to alipay; any other value maps to weixin.
		if (iBuyType.equals("12")) {
			buyType = XoPayOther.buyType_alipay;
		} else {
			buyType = XoPayOther.buyType_weixin;
		}
		// While pOrderid is null, "".equals gives false and !strUrl.equals gives true, so a check
		// thread starts; it is skipped only when pOrderid equals strUrl.
		if (("".equals(pOrderid) || !strUrl.equals(pOrderid))) {

			new Thread(new p(strUrl, buyType)).start();
		} else {
			mpCallback.payResult(1, 2, "failed", strUrl, buyType);
		}
	}

	public static void checkResult(CheckPayResult result) {
		try {
			final ArrayList<DataInfo> querylist = dbHelper.query();
			// With no stored orders it returns without calling result.
			if (querylist == null || querylist.size() <= 0) {
				return;
			}
			for (DataInfo info : querylist) {
				String Json = info.getJson();
				String Flag = info.getFlag();
				// Starts one background check per stored entry; the stored flag is passed as the
				// order id.
				onCheckOrder(Json, Flag, result);
				Log.v("hc", "dbHelper===" + Flag + "----" + Json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void otherH5Pay(WebView mvView, final String resultUUID, final String orderid, final String iBuyType,
			final String amountpic, final String orderName, final String mhtOrderType, PayCallback mpCallback) {
		PubUtils.showProcessDialog(activity, "支付请求中..");
		XoPayOther.mpCallback = mpCallback;
		this.mvView = mvView;
		StringBuffer sb = new StringBuffer();
		sb.append("http://pay.vendor.example/PayServer/INowH5pay/nowh5pay.do" );
		sb.append("?mhtOrderNo=" + resultUUID);
		sb.append("&payChannelType=" + iBuyType );
		sb.append("&mhtOrderAmt=" + amountpic);
		try {
			sb.append("&mhtOrderName=" + URLEncoder.encode(orderName, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Game id and app id joined with "_", for example 12_34.
		sb.append("&mhtReserved=" + PubUtils.getGameID(activity) + "_" + PubUtils.getAppID(activity));
		sb.append("&outputType=" + mhtOrderType);
		sb.append("&sdkVersion=2");
		sb.append("&gameid=" + PubUtils.getGameID(activity));
		sb.append("&channelid=" + PubUtils.getAppID(activity));
		// Stored before loading so that checkResult can later find this order.
		dbHelper.insert(resultUUID, orderid);
		setWebView(mvView, resultUUID, orderid, sb.toString(),iBuyType);

	}

	public void setWebView(WebView web, String resultUUID, String orderid, String urlpath,String payType) {
		// LOAD_NO_CACHE makes the payment page load fresh each time.
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// post runs the task on the WebView's UI thread.
		web.post(new n(this, web, urlpath, resultUUID, orderid,payType));

	}



	public void onDestroy() {
		if (mvView != null) {
			// Detached from its parent before teardown; any Throwable from destroy is swallowed so
			// onDestroy does not throw.
			ViewParent parent = mvView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(mvView);
			}
			mvView.stopLoading();
			mvView.getSettings().setJavaScriptEnabled(false);
			mvView.clearHistory();
			mvView.clearView();
			mvView.removeAllViews();
			try {
				mvView.destroy();
			} catch (Throwable ex) {
			}

		}
	}

	public static void onCheckOrder(final String url, final String orderId, final CheckPayResult result) {
		new Thread(new q(url, orderId, result)).start();
	}
}
