/*
 * Callback receiving a UserBean on login success, or a message on failure.
 */
package com.brivalin.comm;

import com.jallatro.sdk.login.UserBean;

public interface XoLoginCallBack {
	void loginSuccess(UserBean ub);

	void loginFail(String message);
}
