/*
 * Static helpers that read device data. getIMEI returns the IMEI from TelephonyManager, or "1"
 * when none is available. getCommunication maps the SIM operator code to "1", "2" or "3", or "0"
 * when nothing matches. getVserionCode returns the app's version code from PackageManager, or 0
 * when the package is not found.
 */
package com.nortetra.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class ClientUtil {
	
	/**
	 * These codes are what getCommunication returns, and "0" means the operator was not matched.
	 */
	private static final String OperatorCmcc = "1";
	private static final String OperatorUnicom = "2";
	private static final String OperatorCt = "3";
	
	
	/** 
	 * 获得IMEI, 取不到时返回默认值 
	 */  
	    public static String getIMEI(Context context) {  
	    	String imei;
	    	// A null context gives the default instead of failing.
	    	if(context == null){
	    		imei = defaultIMEI();
	    	}else{
		        TelephonyManager telephonyManager = (TelephonyManager) context  
		                .getSystemService(Context.TELEPHONY_SERVICE);  
		        // getDeviceId returns null when the device has no IMEI, and that case also falls
		        // back to the default.
		        imei = telephonyManager.getDeviceId();
		        if(imei == null)
		        	imei = defaultIMEI();
	    	}
	        return imei;  
	    }
	    private static String defaultIMEI(){
	    	return "1";
	    }
	
	/** 
	 * 获得通信商 
	 */  
	    public static String getCommunication(Context context) {  
	        // Unlike getIMEI, this method does not check the context for null.
	        TelephonyManager telmanager = (TelephonyManager) context  
	                .getSystemService(Context.TELEPHONY_SERVICE);  
	        
		    // For "46007" the contains check returns "1", "46001" returns "2", and "46011" matches
		    // nothing and returns "0". An empty operator string also falls through to "0".
		    String simOp = telmanager.getSimOperator(); 
		    if(simOp != null){  
		        /* IMSI中００２，００７代表中国移动 
		         * 中国联通ＳＩＭ卡的ＩＭＳＩ码范围（４６－０１）；中国电信ＳＩＭ卡的ＩＭＳＩ码范围（４６－０３）；
		         * 目前中国有三个移动电话运营商，即是中国移动，中国联通和中国电信。
		         * */ 
		        if(simOp.indexOf("46000") >= 0  || simOp.indexOf("46002") >= 0  || simOp.indexOf("46007") >= 0 )  
		           return  OperatorCmcc;  
		        else if(simOp.equals("46001"))  
		           return  OperatorUnicom;  
		        else if(simOp.equals("46003"))  
		           return  OperatorCt;  
		      }  
	        return  "0";  
	    }
	    
	    
	    
	    /** 
	     * 返回当前程序版本号 
	     */  
	        public static int getVserionCode(Context ctx) {  
	            // 获取packagemanager的实例  
	         int versionCode = 0;
	            PackageManager packageManager = ctx.getPackageManager();  
	            try {
					// Flag 0 asks only for the basic package info, which includes versionCode.
					PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(),0);
					 versionCode = packInfo.versionCode;  
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}  
 
	            
	            return versionCode;  
	        } 

}
