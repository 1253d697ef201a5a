/*
 * Callback pair through which HttpClientHelper.post reports a request's outcome.
 */
package com.jallatro.sdk.login.helper;

public interface IHttpClientPost {
    public void onSuccess(String data);

    public void onFailure(int statusCode, String errormsg);
}
