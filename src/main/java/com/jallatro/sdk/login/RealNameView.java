/*
 * Callback for the result of a real-name verification request.
 */
package com.jallatro.sdk.login;

public interface RealNameView {

	public void success();

	public void fail(String msg);

}
