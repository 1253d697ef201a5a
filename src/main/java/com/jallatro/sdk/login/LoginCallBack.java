/*
 * Groups callback contracts for login, silent login and registration: the logins report a UserBean
 * or a failure message, and registration reports success or a failure message.
 */
package com.jallatro.sdk.login;

public interface LoginCallBack {
    public interface login {
        public void loginSuccess(UserBean user);

        public void loginFail(String msg);
    }

    public interface silentLogin {
        public void loginSuccess(UserBean user);

        public void loginFail(String msg);
    }

    public interface regist {
        public void registSuccess();

        public void registFail(String msg);
    }

}
