/*
 * Callbacks that report whether a request succeeded, or why it failed.
 */
package com.jallatro.sdk.login;

public interface RegistView {

	public void success();

	public void fail(String msg);

}
