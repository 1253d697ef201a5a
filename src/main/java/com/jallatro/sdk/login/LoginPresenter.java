/*
 * Bridges the login, registration and real-name views to LoginModel: request methods forward to
 * the model with this presenter as the callback, and the model's result callbacks are routed to
 * the stored view. Each constructor stores just one view, so a presenter should only start the
 * flows whose results go to that view.
 */
package com.jallatro.sdk.login;

import android.content.Context;

public class LoginPresenter implements ILoginPresenter {

    private LoginModel loginModel;
    private LoginView loginView;
    private RegistView registView;
    private RealNameView realNameView;


    /**
     * Each constructor creates its own LoginModel, but the model's static listeners are still
     * shared with every other instance.
     */
    public LoginPresenter(Context context, LoginView loginView) {
        loginModel = new LoginModel(context);
        this.loginView = loginView;
    }

    public LoginPresenter(Context context, RegistView registView) {
        loginModel = new LoginModel(context);
        this.registView = registView;
    }

    public LoginPresenter(Context context, RealNameView realNameView) {
        loginModel = new LoginModel(context);
        this.realNameView = realNameView;
    }

    @Override
    public void loginByMac() {
        // Always a non-silent request with an empty openid, so the model logs in with the device
        // id and skips stored credentials.
        loginModel.loginByMac(this, "0","");
    }

    @Override
    public void login(String account, String password) {
        loginModel.login(account, password, this);
    }

    @Override
    public void loginSuccess() {
        // Also reached from login and the device logins, which need loginView set.
        loginView.success();
    }

    @Override
    public void loginFail(String response) {
        loginView.fail(response);
    }

    @Override
    public void sendVerifyCode(String account, String from) {
        loginModel.sendVerifyCode(account, from, this);
    }

    @Override
    public void checkVerifyCode(String account, String verifyCode, String from) {
        loginModel.checkVerifyCode(account, verifyCode, from, this);
    }

    @Override
    public void regist(String account, String password, String from, String tmpName) {
        // The model takes tmpName before from, so the arguments are reordered here.
        loginModel.regist(account, password, tmpName, from, this);
    }

    @Override
    public void registSuccess() {
        registView.success();
    }

    @Override
    public void registFail(String response) {
        registView.fail(response);
    }

    @Override
    public void saveRealName(String username, String cardno) {
        loginModel.saveRealName(username, cardno, this);
    }

    @Override
    public void saveSuccess() {
        realNameView.success();
    }

    @Override
    public void saveFail(String response) {
        realNameView.fail(response);
    }

    @Override
    public void silentLoginSuccess(UserBean userBean) {
        // The bean is not used. After a successful phone or email login, loginView.success runs
        // twice: once through loginSuccess and once here.
        loginView.success();
    }
}
