/*
 * Static entry points for login, registration and Wx binding. The screen-opening methods first
 * register the caller's callback on a new LoginModel, then start LoginActivity or RegistActivity
 * with extras that choose the mode. Silent login and binding call LoginModel directly without
 * opening a screen.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.content.Intent;

import com.jaldenor.common.listener.UserBindWxListener;
import com.brivalin.comm.XoPayParam;

/**
 * 登录、注册界面的入口
 */
public class LoginJallaTro {

    /**
     * 静默登录：有本地账号用账号登录，否则按设备登录
     */
    public static void openSilentLogin(Activity activity, ILoginPresenter presenter, String account) {
        new LoginModel(activity).loginByMac(presenter, "1", account);
    }

    /**
     * 打开登录界面
     */
    public static void openLogin(Activity activity, LoginCallBack.login callBack) {
        new LoginModel(activity).addLoginListener(callBack);
        Intent intent = new Intent(activity, LoginActivity.class);
        // The type extra selects the mode: "login" here, and "auto" in autoLogin, which also
        // passes the saved account and password as s_account and s_pwd.
        intent.putExtra("type", "login");
        activity.startActivity(intent);
    }

    /**
     * 用保存的账号密码自动登录
     */
    public static void autoLogin(Activity activity, LoginCallBack.login callBack, String account, String pwd) {
        new LoginModel(activity).addLoginListener(callBack);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("type", "auto");
        intent.putExtra("s_account", account);
        intent.putExtra("s_pwd", pwd);
        activity.startActivity(intent);
    }

    /**
     * 打开注册界面
     */
    public static void openRegist(Activity activity, LoginCallBack.regist callBack) {
        new LoginModel(activity).addRegistListener(callBack);
        Intent intent = new Intent(activity, RegistActivity.class);
        intent.putExtra("operation", "register");
        activity.startActivity(intent);
    }

    /**
     * 当前账号绑定微信
     */
    public static void userBindWx(Activity activity, UserBindWxListener listener, String wxOpenId, String wxUnionId, String wxUserName, String wxUserIcon) {
        // The account id is taken from XoPayParam rather than the arguments, and is forwarded
        // together with wxOpenId, the user name and the icon.
        new LoginModel(activity).userBindWx(listener, wxOpenId, XoPayParam.get_accountid(), wxUserName, wxUserIcon);
    }
}
