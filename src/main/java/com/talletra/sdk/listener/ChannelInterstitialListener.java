/*
 * Callback interface whose one method receives an integer result code.
 */
package com.talletra.sdk.listener;

public interface ChannelInterstitialListener  {
    //complete callback
    public void complete(int code);
}
