package com.jallatro.sdk.login;

public interface ILoginPresenter {
    void login(String accountId, String pwd);

    void loginByMac();

    void loginSuccess();

    void loginFail(String msg);

    void registSuccess();

    void registFail(String msg);

    void silentLoginSuccess(UserBean user);

    void sendVerifyCode(String iphone_no, String type);

    void checkVerifyCode(String iphone_no, String apply_id, String verifyCode);

    void regist(String code, String iphone_no, String password, String repassword);

    void saveRealName(String name, String certiNum);

    void saveSuccess();

    void saveFail(String msg);
}
