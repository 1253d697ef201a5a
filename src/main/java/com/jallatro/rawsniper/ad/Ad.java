/*
 * Abstract base for one interstitial ad source. showInterstitialAd reports whether a show was
 * started, isInterstitialAdReady reads a flag, and the on... callbacks are empty hooks for
 * subclasses to override.
 */
package com.jallatro.rawsniper.ad;

public abstract class Ad {
	
    /**
     * Protected so subclasses can update it; it starts false, so a fresh ad reports not ready.
     */
    protected boolean isInterstitialAdReady = false;
    
    public boolean showInterstitialAd(int showType)
	{
    	// AdManage treats false as "try the next source in the list".
    	return false;
	}
    /**
     * 是否准备好插屏广告。
     */
    public boolean isInterstitialAdReady() {
        return isInterstitialAdReady;
    }
    
    /**
     * 插屏广告失败
     */
    public void onInterstitialAdFailed(String errorInfo) {
    }
    
    /**
     * 插屏广告准备完毕
     */
    public void onInterstitialAdReady() {
    }
    
    /**
     * 插屏广告展示
     */
    public void onInterstitialAdShow() {
    }
    
    /**
     * 点击插屏广告
     */
    public void onInterstitialAdClick() {
    }
    
    /**
     * 关闭插屏广告
     */
    public void onInterstitialAdDismissed() {
    }

    /**
     * 离开插屏广告
     */
    public void onInterstitialAdLeave() {
    }
}
