/*
 * Declares what a login presenter must do: password, device-based and verification-code login,
 * registration and real-name saving. It also declares the success and failure reports for those
 * actions.
 */
package com.jallatro.sdk.login;

public interface ILoginPresenter {
    void login(String accountId, String pwd);

    void loginByMac();

    void loginSuccess();

    void loginFail(String msg);

    void registSuccess();

    void registFail(String msg);

    void silentLoginSuccess(UserBean user);

    void sendVerifyCode(String account, String from);

    void checkVerifyCode(String account, String verifyCode, String from);

    void regist(String account, String password, String from, String tmpName);

    void saveRealName(String name, String certiNum);

    void saveSuccess();

    void saveFail(String msg);
}
