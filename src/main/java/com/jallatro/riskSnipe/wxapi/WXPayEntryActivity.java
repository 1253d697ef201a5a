/*
 * Receives WeChat SDK callbacks: the API built with WeiXinPay.APP_ID passes the launching intent
 * and any later one to handleIntent, which calls onReq or onResp here. A payment response sends
 * its error code to the WeiXinPay callback, then the progress dialog closes and the activity
 * finishes.
 */
package com.jallatro.riskSnipe.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.pay.weixin.WeiXinPay;
import com.jallatro.pay.weixin.WinXinSdkPay;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	api = WXAPIFactory.createWXAPI(this, WeiXinPay.APP_ID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent while the SDK handles it.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		/**
		 * 直接回调，错误码原样交给回调处理
		 */
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		Log.v("", "ss==onPayFinish, errCode = " + resp.errCode + ",===" + resp.getType()+",resp="+resp.errStr);
		/** 5: 微信支付的响应类型 */
		if (resp.getType() == 5) {
			try {
					WeiXinPay.instance.getCallback().payResult(WeiXinPay.instance.getPayNubmer(),PubUtils.parseInt(String.valueOf(resp.errCode)), "支付完成");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		WinXinSdkPay.instance.closeProgressDialog();
		finish();
	}
}
