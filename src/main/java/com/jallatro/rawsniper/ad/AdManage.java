/*
 * Process-wide singleton that holds an ordered list of Ad sources built from a config string. It
 * shows an interstitial by asking each source in turn until one accepts. The config is a
 * '#'-separated list of type codes that getNewAd maps to Ad objects, and null results are skipped.
 * The on... event methods only log.
 */
package com.jallatro.rawsniper.ad;

import android.app.Activity;

import com.jallatro.rawsniper.JallatroManage;

import java.util.ArrayList;

public class AdManage
{
	public static final String AD_BAIDU = "0";
	public static final String AD_QQ	 = "1";
	public static final String AD_ADVIEW  = "2";
	
	public static int type_InterstitialAd_full = 0;
	public static int type_InterstitialAd_pop  = 1;
	
	private static AdManage m_instance = null;
	
	private AdManage(Activity activity)
	{
		// The constructor applies a fixed config containing both codes "0" and "1".
		configAd(activity,"0#1");
	}
	
	public ArrayList<Ad> m_adList = null;
	
	public void configAd(Activity activity,String config)
	{
		JallatroManage.printLog("config="+config);
		// A null config or activity keeps the previous list, while an empty string leaves an empty
		// list; for example, "0#1" splits into "0" and then "1".
		if(config==null||activity==null)
			return;
		m_adList = new ArrayList<Ad>();
		if("".equals(config))
			return;
		String[] adType = config.split("#");
		for(int i=0;i<adType.length;i++)
		{
			Ad item = getNewAd(adType[i], activity);
			if(item!=null)
				m_adList.add(item);
		}
	}
	
	private Ad getNewAd(String adType,Activity activity)
	{
		JallatroManage.printLog("adType:"+adType);
		if(adType.equals(AD_BAIDU))
		{
			JallatroManage.printLog("百度");
			return null;
		}
		else if(adType.equals(AD_QQ))
		{
			JallatroManage.printLog("广点通");
		}
		
		return null;
	}
	
	public static AdManage getAdManage(Activity activity)
	{
		// Not synchronized; once the instance exists, the activity passed on later calls is
		// ignored.
		if(m_instance!=null)
			return m_instance;
		m_instance = new AdManage(activity);
		return m_instance;
	}
	
	public boolean showInterstitialAd(int showType)
	{
		JallatroManage.printLog("显示插屏广告"+showType);
		if(m_adList==null)
			return false;
		// The earlier entry in the config gets the first chance to show; an empty list falls
		// through to false.
		for(Ad item:m_adList)
		{
			if(item.showInterstitialAd(showType))
				return true;
		}
		return false;
	}

	/**
	 * Any code other than AD_BAIDU or AD_QQ, including AD_ADVIEW "2", maps to an empty string; a
	 * null adType throws NullPointerException.
	 */
	public String getAdString(String adType)
	{
		if(adType.equals(AD_BAIDU))
		{
			return "baidu";
		}
		else if(adType.equals(AD_QQ))
		{
			return "qq";
		}
		else
			return "";
	}
	public void onInterstitialAdClick(String adType)
	{
		JallatroManage.printLog("InterstitialAd_Click");
	}
	
	public void onInterstitialAdDismissed(String adType) 
	{
		JallatroManage.printLog("InterstitialAd_Dismiss");
	}
	
	public void onInterstitialAdFailed(String adType,String errorInfo) 
	{
		JallatroManage.printLog("InterstitialAd_Faile");
	}
	
	public void onInterstitialAdShow(String adType) 
	{
		JallatroManage.printLog("InterstitialAd_Show");
	}
	
	public void onInterstitialAdReady(String adType)
	{
		JallatroManage.printLog("InterstitialAd_Ready");
	}
	
	public void onInterstitialAdLeave(String adType) 
	{
		JallatroManage.printLog("InterstitialAd_Leave");
	}
}
