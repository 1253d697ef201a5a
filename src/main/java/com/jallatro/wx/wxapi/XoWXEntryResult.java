/*
 * Runs the same WeChat login flow as a singleton helper driven by a host activity, rather than
 * acting as the SDK entry activity itself. The host calls init with itself, and it must implement
 * IWXAPIEventHandler. It then forwards its onResp and onReq callbacks here along with itself. An
 * OK auth code is exchanged for a token, then a profile, on two background threads, and the
 * results go to WxLogin. Share responses get no special handling and simply close the host.
 */
package com.jallatro.wx.wxapi;

import android.app.Activity;
import android.content.Intent;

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
import com.wxlogin.WxUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class XoWXEntryResult {
	/**
	 * Lazily created by getInstance; one helper is shared by every host.
	 */
	private static XoWXEntryResult instance;
	private static IWXAPI api;
	
	public static XoWXEntryResult getInstance() {
		if (instance==null) {
			instance = new XoWXEntryResult();
		}
		return instance;
	}
	
    public void init(final Activity act) {
		api = WXAPIFactory.createWXAPI(act, PubUtils.getWxAppID(act));
		try {
			Intent intent = act.getIntent();
			// The cast is inside the try, so a host that does not implement IWXAPIEventHandler
			// only gets a printed ClassCastException and no callbacks.
			api.handleIntent(intent, ((IWXAPIEventHandler) act));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * act is the host that received the callback; this helper has no lifecycle of its own, so it
	 * finishes the host here or from the worker threads.
	 */
	public void onResp(BaseResp resp, final Activity act) {
		XLog.v("resp.getType().."+resp.getType());
		if (resp.getType()==ConstantsAPI.COMMAND_SENDAUTH) {
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp baseResp = (SendAuth.Resp)resp;
				//baseResp 返回的code可以用于获取accessToken，后续需要获取其他数据需要使用。
				//也可以根据baseResp.errCode的不同进行针对性的处理
				if(baseResp.errCode == SendAuth.Resp.ErrCode.ERR_OK) {
					final String code = baseResp.code;
					
					// Final so the anonymous Runnable can capture it; it is the same form body for
					// the token exchange that the entry activity builds.
					final StringBuffer sb = new StringBuffer();
					sb.append("appid=" + PubUtils.getWxAppID(act));
					sb.append("&secret=" + PubUtils.getWxKey(act));
					sb.append("&code=" + code);
					sb.append("&grant_type=authorization_code");
					new Thread(new Runnable() {  
	                    @Override  
	                    public void run() {  
	                        String token_postResult = PubUtils.sendPost("https://api.weixin.qq.com/sns/oauth2/access_token", sb.toString());
	                        XLog.v("token_postResult received: " + (token_postResult != null));
	                        // A null or empty reply means the POST failed; otherwise the token
	                        // JSON is parsed in getUserInfo on this same worker thread.
	                        if(token_postResult == null || token_postResult.isEmpty()){
	                        	WxLogin.loginFail("发送 POST 请求出现异常！");
	            				act.finish();
	                        } else {
	                        	getUserInfo(token_postResult, act);
	                        }
	                    }  
	                }).start(); 
				}else{
					WxLogin.loginFail("微信登录授权失败！");
					act.finish();
				}
			}
		} else {
			act.finish();
		}

	}
	
	/**
	 * A missing access_token or openid throws JSONException, which is caught below and reported as
	 * an auth failure.
	 */
	private void getUserInfo(String token_postResult, final Activity act) {
		try {
			JSONObject tokenJsonObject = new JSONObject(token_postResult);
			
			final String access_token = tokenJsonObject.getString("access_token");
			//获取到的凭证
			
			final String openid = tokenJsonObject.getString("openid");
			//获取到的openid
			
			final StringBuffer sb = new StringBuffer();
			sb.append("access_token="+access_token);
			sb.append("&openid="+openid);
			
			new Thread(new Runnable() {  
                @Override  
                public void run() {  
                    String user_postResult = PubUtils.sendPost("https://api.weixin.qq.com/sns/userinfo", sb.toString()); 
                    if(user_postResult == null || user_postResult.isEmpty()){
                    	WxLogin.loginFail("发送 POST 请求出现异常！");
        				act.finish();
                    } else {
                    	XLog.v("user_postResult===" + user_postResult);
                    	// Empty defaults; on a parse error loginFail is reported and the return
                    	// skips loginSuccess.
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
		// Finishes the host right after starting the profile thread, whatever that thread's
		// outcome turns out to be.
		act.finish();
	}

	/**
	 * Requests from WeChat are logged by type and otherwise ignored.
	 */
	public void onReq(BaseReq req, final Activity act) {
		XLog.v("onReq=="+req.getType());
		act.finish();
	}
}
