/*
 * Receives WeChat SDK callbacks and completes WeChat login or share flows. onCreate hands the
 * launching intent to the SDK, which calls back onReq or onResp on this activity. For an OK auth
 * response, onResp exchanges the returned code for a token on a background thread. getUserInfo
 * then fetches the profile on a second thread and reports the outcome through WxLogin.loginSuccess
 * or loginFail. Share results go to WxShare, and results leave through these static calls while
 * the activity finishes itself in the handled paths.
 */
package com.jallatro.wx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wxlogin.WxLogin;
import com.wxlogin.WxShare;
import com.wxlogin.WxUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class XoWXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	/**
	 * Rebuilt in every onCreate with the app ID from PubUtils; because it is static, each new
	 * activity replaces the client an earlier one created.
	 */
	private static IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, PubUtils.getWxAppID(this));
		try {
			Intent intent = getIntent();
			// Dispatches the intent to onReq or onResp; exceptions from parsing are only printed
			// and are not reported to WxLogin.
			api.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		XLog.v("resp.getType().."+resp.getType());
		XLog.v("resp.errCode.."+resp.errCode);
		XLog.v("resp.errStr.."+resp.errStr);
		// Auth and share responses are told apart by command type; any other type just closes the
		// activity.
		if (resp.getType()==ConstantsAPI.COMMAND_SENDAUTH) {
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp baseResp = (SendAuth.Resp)resp;
				//baseResp 返回的code可以用于获取accessToken，后续需要获取其他数据需要使用。
				//也可以根据baseResp.errCode的不同进行针对性的处理
				if(baseResp.errCode == SendAuth.Resp.ErrCode.ERR_OK) {
					String code = baseResp.code;
					
					// Form body for the code-for-token exchange, built as appid, secret, code and
					// grant_type=authorization_code joined with ampersands.
					StringBuffer sb = new StringBuffer();
					sb.append("appid=" + PubUtils.getWxAppID(this));
					sb.append("&secret=" + PubUtils.getWxKey(this));
					sb.append("&code=" + code);
					sb.append("&grant_type=authorization_code");
					// The network calls run off the main thread, so loginFail and getUserInfo are
					// invoked from this worker thread, not the UI thread.
					new Thread(new Runnable() {  
	                    @Override  
	                    public void run() {  
	                        String token_postResult = PubUtils.sendPost("https://api.weixin.qq.com/sns/oauth2/access_token", sb.toString());
	                        XLog.v("token_postResult received: " + (token_postResult != null));
	                        // A null or empty reply counts as a transport failure; any other text
	                        // is treated as token JSON and passed to getUserInfo.
	                        if(token_postResult == null || token_postResult.isEmpty()){
	                        	WxLogin.loginFail("发送 POST 请求出现异常！");
	            				finish();
	                        } else {
	                        	getUserInfo(token_postResult);
	                        }
	                    }  
	                }).start(); 
				}else{
					// Any errCode other than ERR_OK is reported with one generic message, without
					// passing the specific code on.
					WxLogin.loginFail("微信登录授权失败！");
					finish();
				}
			}
		} else if (resp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			//分享 微信回调
			WxShare.setShareCallBack(resp.errCode);
			finish();
		}else {
			finish();
		}

	}
	
	/**
	 * Runs on the token worker thread: it parses access_token and openid and starts the profile
	 * request; getString throws when either key is missing, which lands in the catch as a login
	 * failure.
	 */
	private void getUserInfo(String token_postResult) {
		try {
			JSONObject tokenJsonObject = new JSONObject(token_postResult);
			
			String access_token = tokenJsonObject.getString("access_token");
			//获取到的凭证
			
			String openid = tokenJsonObject.getString("openid");
			//获取到的openid
			
			StringBuffer sb = new StringBuffer();
			sb.append("access_token="+access_token);
			sb.append("&openid="+openid);
			
			new Thread(new Runnable() {  
                @Override  
                public void run() {  
                    // Second request, with access_token and openid as the form body.
                    String user_postResult = PubUtils.sendPost("https://api.weixin.qq.com/sns/userinfo", sb.toString()); 
                    if(user_postResult == null || user_postResult.isEmpty()){
                    	WxLogin.loginFail("发送 POST 请求出现异常！");
        				finish();
                    } else {
                    	XLog.v("user_postResult===" + user_postResult);
                    	// Start empty; on a parse error loginFail is reported and the return keeps
                    	// loginSuccess from running.
                    	String openid = "";
            			String nickname = "";
            			String headimgurl = "";
                    	
                        try {
							JSONObject userJsonObject = new JSONObject(user_postResult);
							openid = userJsonObject.getString("openid");
							nickname = userJsonObject.getString("nickname");
							headimgurl = userJsonObject.getString("headimgurl");
                        } catch (JSONException e) {
							e.printStackTrace();
							WxLogin.loginFail("获取微信用户信息失败！");
							return;
						}
                        WxLogin.loginSuccess(new WxUserInfo(openid, nickname, headimgurl));
                    }
                }  
            }).start(); 
		} catch (Exception e) {
			WxLogin.loginFail("微信登录授权失败！");
		}
		// Runs as soon as the profile thread is started, without waiting for it; that thread's
		// outcome reaches callers only through WxLogin.
		finish();
	}

	/**
	 * 微信发送请求到第三方应用时，会回调到该方法
	 */
	@Override
	public void onReq(BaseReq req) {
		XLog.v("onReq=="+req.getType());
		// Requests sent from WeChat are only logged by type before the activity closes.
		finish();
	}
}
