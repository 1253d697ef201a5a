/*
 * Receives a real-name POST result: raw JSON, or a code with message.
 */
package com.jallatro.yshang.client.realname;

public interface IRealHttpClientPost {

	public void onSuccess(String json);
	public void onFailure(int errorCode, String error);
}
