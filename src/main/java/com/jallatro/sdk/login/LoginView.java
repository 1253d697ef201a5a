/*
 * Callback for the outcome of a login request: success, or failure with a message.
 */
package com.jallatro.sdk.login;

public interface LoginView {

	public void success();

	public void fail(String msg);

}
