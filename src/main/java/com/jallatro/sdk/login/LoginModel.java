/*
 * Builds form-style parameter maps for account actions and posts them through HttpClientHelper.
 * The actions are device or openid login, phone or email login, verification codes, registration,
 * real-name submission and WeChat binding. Each request carries a numeric "mid" code plus device
 * identifiers gathered from PhoneUtil, MacUtils and PubUtils. Results come back asynchronously:
 * login responses are parsed into a UserBean and reported both to the per-call ILoginPresenter and
 * to a static LoginCallBack listener shared by every instance. Registration results go to the
 * presenter and to a static regist listener in the same way.
 */
package com.jallatro.sdk.login;

import android.content.Context;
import android.os.Build;

import com.jaldenor.common.listener.UserBindWxListener;
import com.jaldenor.common.tools.MacUtils;
import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.sdk.login.helper.IHttpClientPost;
import com.jallatro.sdk.login.helper.PhoneUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel {

    /**
     * Every request reads device identifiers and app settings through this context, so it must
     * stay valid until the asynchronous callbacks have run.
     */
    private Context mContext;
    /**
     * Each request puts one of these codes in its "mid" parameter. sendVerifyCode, checkVerifyCode
     * and regist pick between the two email codes by their from argument.
     */
    private static final int LOGIN_WITH_IMEI = 1000;
    private static final int EMAIL_ADDR_REGISTER = 1035;
    private static final int EMAIL_FORGET_PASSWORD = 1036;

    /**
     * Static, so the listener set through addLoginListener or addRegistListener on any instance is
     * notified by all instances, and closeLogin can reach it without an instance. Setting a new
     * one replaces the old.
     */
    private static LoginCallBack.login loginCallBack;
    private static LoginCallBack.regist registCallBack;
    private static final int USER_PHONE_VERIFY = 1022;
    private static final int USER_PHONE_REGISTER = 1023;
    private static final int USER_PHONE_LOGIN = 1024;

    private static final int GET_USER_CARDNO = 1055; // 获取用户实名认证
    public static final int GET_OpenRegistDialog = 10801; //是否开启默认账号创建dialog
    public static final int GET_USERBINDWEIXIN = 10901; // 游戏和微信用户绑定通道

    public LoginModel(Context context) {
        this.mContext = context;
    }


    /**
     * 通过sdk的openid 登录 openid用于和微信绑定用的
     */
    public void loginByOpenId(final ILoginPresenter callBack, final String isSilent, String openid, final String UserIcon, final String UserName){
        // Sends much the same device fields as loginByMac, plus device model, system, WeChat app
        // key, the WeChat display name and icon, and the raw openid. Unlike loginByMac, it never
        // falls back to stored account credentials.
        Map<String, String> params = new HashMap<>();
        params.put("mid", LOGIN_WITH_IMEI + "");
        // The MAC field holds the openid when it is non-empty and otherwise the device id; MAC2
        // always carries the device id. For example, openid "abc" sends MAC "abc", while an empty
        // openid sends the device id in both fields.
        String mac = !PubUtils.isEmpty(openid) ? openid : PhoneUtil.getDeviceId(mContext); //如果获取不到sdk的openid， 默认使用mac登录
        params.put("MAC", mac);
        params.put("MAC2", PhoneUtil.getDeviceId(mContext));
        params.put("ext", MacUtils.getDeviceID(mContext));
        params.put("androidid", PubUtils.getAndroidId(mContext));
        params.put("models", PubUtils.getModels());
        params.put("system", PubUtils.getSdkSystem());
        params.put("wxappid", PubUtils.getWxAppID(mContext));
        params.put("wxappkey", PubUtils.getWxKey(mContext));

        params.put("userWxName", UserName);
        params.put("userWxIcon", UserIcon);
        params.put("openid", openid);
        params.put("versionCode", PubUtils.getVserionCode(mContext));
        HttpClientHelper.post(mContext, params, new IHttpClientPost() {
            @Override
            public void onSuccess(String response) {
                XLog.v("loginByOpenId succ");
                UserBean userBean = parseUserBeanJson(response);
                if (loginCallBack != null) {
                    loginCallBack.loginSuccess(userBean);
                }
                // The presenter hears loginSuccess before the silent check. For isSilent "1" it
                // then also receives either loginFail or silentLoginSuccess; for any other value
                // it receives only loginSuccess.
                callBack.loginSuccess();

                // A parsed user whose id and name both equal the empty string is treated as no
                // account, even though the HTTP call succeeded.
                if ("1".equals(isSilent)) {
                    if ("".equals(userBean.getUserId()) && "".equals(userBean.getUserName())) {
                        callBack.loginFail("登录失败！");
                    } else {
                        callBack.silentLoginSuccess(userBean);
                    }
                }

                //存储是否自动生成账号的标志位
                try {
                    // If no account and password are stored locally, the login just used a device
                    // or openid identity, so the "loginMac" flag is set to 1. Exceptions are
                    // caught here so the callbacks already delivered above are not affected.
                    String oldname = PhoneUtil.getStringValue(mContext, "account", "");
                    String oldpwd = PhoneUtil.getStringValue(mContext, "pwd", "");
                    if (oldname.equals("") && oldpwd.equals("")) {
                        LoginUitls.setIntValue("loginMac", 1);
                    } else {
                        XLog.v("is login success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode, String response) {
                // On failure the static listener, when set, and the presenter both receive the raw
                // response text.
                XLog.v("loginByMac fail " + response);
                if (loginCallBack != null) {
                    loginCallBack.loginFail(response);
                }
                callBack.loginFail(response);
            }
        });
    }
    /**
     * 通过mac登录
     */
    public void loginByMac(final ILoginPresenter callBack, String isSilent, String openid) {
        //静默登录时先检查本地有无账号密码，有则用账号密码登录，否则执行默认的MAC登录
        if (isSilent.equals("1")) {
            // Only in silent mode ("1") are stored credentials tried first, and both the stored
            // account and password must be non-empty. isSilent must be non-null because equals is
            // called on it.
            String oldname = PhoneUtil.getStringValue(mContext, "account", "");
            String oldpwd = PhoneUtil.getStringValue(mContext, "pwd", "");
            if (oldname != null && !"".equals(oldname) && oldpwd != null && !"".equals(oldpwd)) {
                // Returning here skips the device login entirely, so the result arrives through
                // login's callbacks. In that path the silent check runs whatever isSilent was.
                login(oldname, oldpwd, callBack);
                return;
            }
        }
        // The field set is smaller than in loginByOpenId: no model, system, WeChat key, WeChat
        // profile fields or openid parameter.
        Map<String, String> params = new HashMap<>();
        params.put("mid", LOGIN_WITH_IMEI + "");
        String mac = PubUtils.isEmpty(openid) ? PhoneUtil.getDeviceId(mContext) : openid; //如果获取不到sdk的openid， 默认使用mac登录
        params.put("MAC", mac);
        params.put("MAC2", PhoneUtil.getDeviceId(mContext));
        params.put("ext", MacUtils.getDeviceID(mContext));
        params.put("androidid", PubUtils.getAndroidId(mContext));
        params.put("wxappid", PubUtils.getWxAppID(mContext));
        params.put("versionCode",PubUtils.getVserionCode(mContext));
        HttpClientHelper.post(mContext, params, new IHttpClientPost() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = parseUserBeanJson(response);
                if (loginCallBack != null) {
                    loginCallBack.loginSuccess(userBean);
                }
                callBack.loginSuccess();

                // Same ordering as loginByOpenId: loginSuccess first, then for silent mode a
                // second call chosen by whether the user id and name are both empty.
                if ("1".equals(isSilent)) {
                    if ("".equals(userBean.getUserId()) && "".equals(userBean.getUserName())) {
                        callBack.loginFail("登录失败！");
                    } else {
                        callBack.silentLoginSuccess(userBean);
                    }
                }

                //存储是否自动生成账号的标志位
                try {
                    // The flag is decided after the request, so credentials saved by other code
                    // before the response arrives change the outcome.
                    String oldname = PhoneUtil.getStringValue(mContext, "account", "");
                    String oldpwd = PhoneUtil.getStringValue(mContext, "pwd", "");
                    if (oldname.equals("") && oldpwd.equals("")) {
                        LoginUitls.setIntValue("loginMac", 1);
                    } else {
                        XLog.v("is login success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode, String response) {
                // The static listener is told before the presenter, matching the success path.
                XLog.v("loginByMac fail " + response);
                if (loginCallBack != null) {
                    loginCallBack.loginFail(response);
                }
                callBack.loginFail(response);
            }
        });
    }

    /**
     * 用户绑定微信
     */
    public void userBindWx(final  UserBindWxListener callBack, String openid, String userid, String username, String icon) {
        // Binds the given account to a WeChat openid, with the device identifiers and app settings
        // sent as in the login calls. The listener gets a UserBind on both success and failure.
        Map<String, String> params = new HashMap<>();
        params.put("mid", GET_USERBINDWEIXIN + "");
        // Unlike the login calls, MAC here is the IMEI from PubUtils rather than the openid or
        // device id.
        params.put("MAC", PubUtils.getImei(mContext));
        params.put("MAC2", PhoneUtil.getDeviceId(mContext));
        params.put("ext", MacUtils.getDeviceID(mContext));
        params.put("androidid", PubUtils.getAndroidId(mContext));
        params.put("models", PubUtils.getModels());
        params.put("system", PubUtils.getSdkSystem());
        params.put("wxappid", PubUtils.getWxAppID(mContext));
        params.put("wxappkey", PubUtils.getWxKey(mContext));
        params.put("userName", username);
        params.put("userIcon",icon);
        params.put("accountid", userid);
        params.put("openid", openid);
        params.put("versionCode",PubUtils.getVserionCode(mContext));
        HttpClientHelper.post(mContext, params, new IHttpClientPost() {
            @Override
            public void onSuccess(String response) {
                UserBind userBind=parseUserBindJson(response);
                callBack.result(userBind);
            }

            @Override
            public void onFailure(int responseCode, String response) {
                XLog.v("userBindWx fail " + response);
                // The failure body is parsed the same way as a success body. If it is not JSON
                // with a status, the listener still gets a UserBind, just with no fields set by
                // the parser.
                if (callBack != null) {
                    UserBind userBind=parseUserBindJson(response);
                    callBack.result(userBind);
                }
            }
        });
    }




    /**
     * 手机号或邮箱登录
     */
    public void login(String phone, String password, final ILoginPresenter callBack) {
        // The same "phone" and "password" keys serve both phone and email accounts; the "type"
        // field tells them apart. Unlike the device logins, this path always runs the empty-user
        // check.
        Map<String, String> params = new HashMap<>();
        params.put("mid", USER_PHONE_LOGIN + "");
        params.put("MAC", PhoneUtil.getDeviceId(mContext));
        params.put("phone", phone);
        params.put("password", password);
        // The account counts as an email only if PhoneUtil.isEmailVaild accepts it; anything else
        // is sent as a phone number.
        String type = PhoneUtil.isEmailVaild(phone) ? "email" : "phone";
        params.put("type", type);
        params.put("androidid", PubUtils.getAndroidId(mContext));
        params.put("ext", MacUtils.getDeviceID(mContext));
        params.put("wxappid", PubUtils.getWxAppID(mContext));
        params.put("versionCode",PubUtils.getVserionCode(mContext));
        HttpClientHelper.post(mContext, params, new IHttpClientPost() {
            @Override
            public void onSuccess(String response) {
                UserBean userBean = parseUserBeanJson(response);
                if (loginCallBack != null) {
                    loginCallBack.loginSuccess(userBean);
                }
                // With a usable user, a presenter receives loginSuccess and then
                // silentLoginSuccess. With an empty id and name it receives loginSuccess and then
                // loginFail.
                callBack.loginSuccess();
                if ("".equals(userBean.getUserId()) && "".equals(userBean.getUserName())) {
                    callBack.loginFail("登录失败！");
                } else {
                    callBack.silentLoginSuccess(userBean);
                }
            }

            @Override
            public void onFailure(int responseCode, String response) {
                XLog.v("login fail " + response);
                if (loginCallBack != null) {
                    loginCallBack.loginFail(response);
                }
                callBack.loginFail(response);
            }
        });
    }

    /**
     * 发送验证码 （邮箱或者手机）
     */
    public void sendVerifyCode(String account, String from, final ILoginPresenter callBack) {
        Map<String, String> params = new HashMap<>();
        // Phone accounts always use the phone verify code, and "from" only changes the type. For
        // email accounts "from" selects both the mid and the type.
        String type = PhoneUtil.isEmailVaild(account) ? "email" : "phone";
        if (type.equals("phone")) {
            params.put("mid", USER_PHONE_VERIFY + "");
            params.put("phone", account);
            // Any from value other than exactly "lookforPWD" is handled as a registration request;
            // from must be non-null.
            if (from.equals("lookforPWD")) {
                params.put("type", "getchecknum");
            } else {
                params.put("type", "getverifynum");
            }
        } else {
            if (from.equals("lookforPWD")) {
                params.put("mid", EMAIL_FORGET_PASSWORD + "");
                params.put("type", "getchecknum");
            } else {
                params.put("mid", EMAIL_ADDR_REGISTER + "");
                params.put("type", "getverifynum");
            }
            params.put("email", account);
        }
        params.put("androidid", PubUtils.getAndroidId(mContext));
        HttpClientHelper.post(mContext, params, new IHttpClientPost() {
            @Override
            public void onSuccess(String response) {
                // Success or failure of sending a code is reported through registSuccess and
                // registFail, so the presenter's registration view handles it.
                callBack.registSuccess();
            }

            @Override
            public void onFailure(int responseCode, String response) {
                XLog.v("sendVerifyCode fail " + responseCode);
                callBack.registFail(response);
            }
        });
    }

    /**
     * 验证验证码
     */
    public void checkVerifyCode(String account, String verifyCode, String from, final ILoginPresenter callBack) {
        Map<String, String> params = new HashMap<>();
        // The mid and account key follow the same rules as sendVerifyCode, but type is always
        // "verify". For phone accounts "from" has no effect.
        String type = PhoneUtil.isEmailVaild(account) ? "email" : "phone";
        if (type.equals("phone")) {
            params.put("mid", USER_PHONE_VERIFY + "");
            params.put("phone", account);
        } else {
            if (from.equals("lookforPWD")) {
                params.put("mid", EMAIL_FORGET_PASSWORD + "");
            } else {
                params.put("mid", EMAIL_ADDR_REGISTER + "");
            }
            params.put("email", account);
        }
        params.put("verify_num", verifyCode);
        params.put("type", "verify");
        params.put("androidid", PubUtils.getAndroidId(mContext));
        params.put("ext", MacUtils.getDeviceID(mContext));
        HttpClientHelper.post(mContext, params, new IHttpClientPost() {
            @Override
            public void onSuccess(String response) {
                callBack.registSuccess();
            }

            @Override
            public void onFailure(int responseCode, String response) {
                XLog.v("checkVerifyCode fail " + response);
                callBack.registFail(response);
            }
        });
    }

    /**
     * 注册
     */
    public void regist(String account, String password, String tmpName, String from, final ILoginPresenter callBack) {
        Map<String, String> params = new HashMap<>();
        // The mid rules match checkVerifyCode, but a phone account uses the phone register code
        // instead of the phone verify code.
        String type = PhoneUtil.isEmailVaild(account) ? "email" : "phone";
        if (type.equals("phone")) {
            params.put("mid", USER_PHONE_REGISTER + "");
            params.put("phone", account);
        } else {
            if (from.equals("lookforPWD")) {
                params.put("mid", EMAIL_FORGET_PASSWORD + "");
            } else {
                params.put("mid", EMAIL_ADDR_REGISTER + "");
            }
            params.put("email", account);
        }
        // An empty password is replaced by tmpName, so the server receives tmpName both as
        // password and as accountid.
        if (PubUtils.isEmpty(password)) {
            password = tmpName;
        }
        params.put("MAC", PhoneUtil.getDeviceId(mContext));
        // "type" carries the caller's from value unchanged, unlike the verify calls, which map it
        // to fixed strings.
        params.put("type", from);
        params.put("password", password);
        params.put("accountid", tmpName);
        params.put("androidid", PubUtils.getAndroidId(mContext));
        params.put("ext", MacUtils.getDeviceID(mContext));
        params.put("versionCode", PubUtils.getVserionCode(mContext));
        // For example, a device whose Build.MODEL is "M1" running API level 30 sends "M1(30)".
        String phoneType =  Build.MODEL + "(" + Build.VERSION.SDK_INT + ")";
        params.put("phoneType",phoneType);
        HttpClientHelper.post(mContext, params, new IHttpClientPost() {
            @Override
            public void onSuccess(String response) {
                // The static regist listener, when set, hears the result before the presenter.
                if (registCallBack != null) {
                    registCallBack.registSuccess();
                }
                callBack.registSuccess();
            }

            @Override
            public void onFailure(int responseCode, String response) {
                XLog.v("regist fail " + response);
                if (registCallBack != null) {
                    registCallBack.registFail(response);
                }
                callBack.registFail(response);
            }
        });
    }

    /**
     * 实名认证
     */
    public void saveRealName(String username, String cardno, final ILoginPresenter callBack) {
        // Sends the name and card number with device identifiers. Only success or failure is
        // reported; the response body is passed on only on failure.
        Map<String, String> params = new HashMap<>();
        params.put("mid", GET_USER_CARDNO + "");
        params.put("username", username);
        params.put("MAC", PhoneUtil.getDeviceId(mContext));
        params.put("cardno", cardno);
        params.put("androidid", PubUtils.getAndroidId(mContext));
        params.put("ext", MacUtils.getDeviceID(mContext));
        HttpClientHelper.post(mContext, params, new IHttpClientPost() {
            @Override
            public void onSuccess(String response) {
                callBack.saveSuccess();
            }

            @Override
            public void onFailure(int responseCode, String response) {
                XLog.v("saveRealName fail " + response);
                callBack.saveFail(response);
            }
        });
    }


    /**
     * 解析JSON
     */
    private UserBean parseUserBeanJson(String json) {
        // Always returns a UserBean, never null. Fields the JSON lacks keep the bean's defaults.
        UserBean userBean = new UserBean();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing "content" object throws JSONException, which the catch below absorbs,
            // leaving the bean unfilled.
            JSONObject content = jsonObject.getJSONObject("content");
            // has plus isNull skips keys that are absent or explicit JSON null, so getString is
            // never reached for them. Without the isNull check, a null value would be stored as a
            // string.
            if (content.has("user_info") && !content.isNull("user_info")) {
                JSONObject userInfo = content.getJSONObject("user_info");
                if (userInfo != null) {
                    if (userInfo.has("usercode") && !userInfo.isNull("usercode")) {
                        userBean.setUserId(userInfo.getString("usercode"));
                    }
                    if (userInfo.has("phone") && !userInfo.isNull("phone")) {
                        userBean.setPhone(userInfo.getString("phone"));
                    }
                    if (userInfo.has("email") && !userInfo.isNull("email")) {
                        userBean.setEmail(userInfo.getString("email"));
                    }
                    if (userInfo.has("nickname") && !userInfo.isNull("nickname")) {
                        userBean.setUserName(userInfo.getString("nickname"));
                    }
                    if (userInfo.has("token") && !userInfo.isNull("token")) {
                        userBean.setToken(userInfo.getString("token"));
                    }
                    if (userInfo.has("shareUrl") && !userInfo.isNull("shareUrl")) {
                        userBean.setShareUrl(userInfo.getString("shareUrl"));
                    }
                    if (userInfo.has("serverUrl") && !userInfo.isNull("serverUrl")) {
                        userBean.setServerUrl(userInfo.getString("serverUrl"));
                    }
                    if (userInfo.has("gameUrl") && !userInfo.isNull("gameUrl")) {
                        userBean.setGameUrl(userInfo.getString("gameUrl"));
                    }
                    if (userInfo.has("isBinding") && !userInfo.isNull("isBinding")) {
                        userBean.setIsBinding(userInfo.getString("isBinding"));
                    }
                    if (userInfo.has("RealName") && !userInfo.isNull("RealName")) {
                        userBean.setRealName(userInfo.getString("RealName"));
                    }
                    if (userInfo.has("isOpenRealName") && !userInfo.isNull("isOpenRealName")) {
                        userBean.setIsOpenRealName(userInfo.getString("isOpenRealName"));
                    }
                    if (userInfo.has("showkickout") && !userInfo.isNull("showkickout")) {
                        userBean.setShowkickout(userInfo.getString("showkickout"));
                    }
                    if (userInfo.has("closekickout") && !userInfo.isNull("closekickout")) {
                        userBean.setClosekickout(userInfo.getString("closekickout"));
                    }
                    // The server's "username" and "userpwd" go to the Acloginname/Acloginpwd
                    // fields, while "nickname" fills userName, which the empty-user checks in the
                    // login methods test.
                    if (userInfo.has("username") && !userInfo.isNull("username")) {
                        userBean.setAcloginName(userInfo.getString("username"));
                    }
                    if (userInfo.has("userpwd") && !userInfo.isNull("userpwd")) {
                        userBean.setAcloginpwd(userInfo.getString("userpwd"));
                    }

                    if (userInfo.has("isNewUser") && !userInfo.isNull("isNewUser")) {
                        userBean.setIsNewUser(userInfo.getString("isNewUser"));
                    }
                    if (userInfo.has("worktype") && !userInfo.isNull("worktype")) {
                        userBean.setWorktype(userInfo.getString("worktype"));
                    }
                    if (userInfo.has("age") && !userInfo.isNull("age")) {
                        userBean.setAge(userInfo.getString("age"));
                    }
                    if (userInfo.has("wxOpenid") && !userInfo.isNull("wxOpenid")) {
                        userBean.setWxOpenid(userInfo.getString("wxOpenid"));
                    }
                    if (userInfo.has("wxBind") && !userInfo.isNull("wxBind")) {
                        userBean.setWxBind(userInfo.getString("wxBind"));
                    }
                    if (userInfo.has("WxUserIcon") && !userInfo.isNull("WxUserIcon")) {
                        userBean.setWxUserIcon(userInfo.getString("WxUserIcon"));
                    }
                    if (userInfo.has("WxUserName") && !userInfo.isNull("WxUserName")) {
                        userBean.setWxUserName(userInfo.getString("WxUserName"));
                    }
                }
            }
        } catch (JSONException e) {
            XLog.v("parse login json error");
        }
        // Fields set before a parse failure are kept, so a partly filled bean can be returned.
        return userBean;
    }

    /**
     * 解析用户绑定微信JSON
     */
    private UserBind parseUserBindJson(String json){
        // Always returns a UserBind; nothing is set unless "status" is present and not JSON null.
        UserBind userBind=new UserBind();
        try{
            JSONObject jsonObject = new JSONObject(json);
            XLog.v("jsonObject.."+jsonObject);
            if(!jsonObject.isNull("status")){
               // These getString calls throw on the first missing key, so earlier fields stay set.
               // Example: a body with status and msg but no userIcon yields msg and status only.
               userBind.setMsg(jsonObject.getString("msg"));
               userBind.setStatus(jsonObject.getString("status"));
               userBind.setUserIcon(jsonObject.getString("userIcon"));
               userBind.setUserName(jsonObject.getString("userName"));
               userBind.setUserId(jsonObject.getString("userid"));
               userBind.setOpenid(jsonObject.getString("openid"));
            }

        }catch (JSONException e){
            XLog.v("parse login json error");
        }


        return userBind;
    }

    /**
     * Stored statically, so this replaces the listener for every LoginModel instance, not just
     * this one.
     */
    public void addLoginListener(LoginCallBack.login callBack) {
        loginCallBack = callBack;
    }

    public void addRegistListener(LoginCallBack.regist callBack) {
        registCallBack = callBack;
    }

    /**
     * Ends a login attempt from outside by reporting failure with the text "close" to the shared
     * listener. It does nothing if none is set.
     */
    public static void closeLogin(){
        if(loginCallBack != null) {
            loginCallBack.loginFail("close");
        }
    }
}
