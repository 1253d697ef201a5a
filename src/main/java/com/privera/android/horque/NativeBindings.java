/*
 * Static bridge between Java and the native horque library. The native declarations call into that
 * library, while the plain static methods answer queries for device details, hashes, memory
 * figures, feature switches and message forwarding. Device and path getters return static fields
 * as last assigned, which are null or zero until then. Memory and tablet queries go to the current
 * HorqueActivity and fall back to false or zero when there is none.
 */
package com.privera.android.horque;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Surface;

import com.jaldenor.common.tools.XLog;
import com.jallatro.rawsniper.EventManager;
import com.jallatro.rawsniper.JallatroManage;
import com.jallatro.rawsniper.pay.JallatroPay;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeBindings
{
    /**
     * Pending screen link text, which GetScreenLinkString reads and clears.
     */
    public static StringBuffer screenLinkString = new StringBuffer();

    /**
     * Lifecycle calls mirrored into native code. Like every native method here, they need the
     * horque library that HorqueApplication's static block loads.
     */
    public native static void OnCreate(Activity activity);
    public native static void OnDestroy();
    public native static void OnStart();
    public native static void OnStop();
    public native static void OnResume();
    public native static void OnRestart();
    public native static void OnPause();
    /**
     * HTTP results are pushed into native code by request id. HTTPSendJSONRequest below starts
     * such a request through HorqueActivity.
     */
    public native static boolean HTTPPostData(int requestId, byte[] data, int size);
    public native static void HTTPPostComplete(int requestId, boolean fatal, int error);
    public native static void PostNativeResult(Object object);
    public native static void GoogleGameServicesSignedIn(String userId, String name);
    public native static void GoogleGameServicesSignedOut();
    public native static void GoogleGameServicesFriendsList(long requestId, String nextPageToken, String connected, String[] xmlFriends, String[] xmlFriendGamers, String[] xmlFriendStats);
    public native static void GoogleGameServicesPic(long requestId, String playerId, String picUrl, String filePath);
    public native static boolean IsConsumable(String productId);
    public native static boolean IsDevServer();
    public native static String GetPrivateCode();
    /**
     * The variable arguments reach native code as one Object array. ImageDownloader uses this to
     * pass a Boolean, a path and a String array.
     */
    public native static void SendNativeMessage(String obj ,Object... args);
    public native static void SendNative(String api, String content, String version, String requestId, String key, String gameid, String url, String only, String signid);
    public native static void SetAssetManager(AssetManager assetManager);
    public native static void OnSurfaceChanged(Surface surface, int width, int height);
    public native static String At(int mode);
    public native static String GetTeamID();

    public native static String getNativeMD5(String data);
    public native static boolean CheckGiftMD5(String giftId, String giftMD5);
    
    
    public static String androidID = null;
    public static String appVersion;
    public static String deviceId;
    public static String deviceMAC;
    public static String deviceSerial;
    public static int displayHeight;
    public static int displayWidth;
    public static float dpiHeight;
    public static float dpiWidth;
    public static String externalCacheDir;
    public static String externalDir;
    public static String imei;
    public static String internalDir;
    public static String language;
    public static String userName;
    
    public static String gcmRegId = null;

    /**
     * Atomic, so it can be set and read from different threads without locking.
     */
    public static AtomicBoolean shouldPurge = new AtomicBoolean(false);
    
    /** Android version*/
    public static String androidVersion = null;

    /**
     * OS release and model come straight from Build; the following getters read static fields.
     */
    public static String GetOS() 
    {
        return Build.VERSION.RELEASE;
    }
    
    public static String GetDeviceType() 
    {
        return Build.MODEL;
    }
    
    public static String GetDeviceId() 
    {
        return deviceId;
    }
    
    /**
     * These getters return boxed types by auto-boxing the primitive fields.
     */
    public static Integer GetDisplayWidth() 
    {
        return displayWidth;
    }
    
    public static Integer GetDisplayHeight() 
    {
        return displayHeight;
    }
    
    public static Float GetDpiWidth() 
    {
        return dpiWidth;
    }
    
    public static Float GetDpiHeight() 
    {
        return dpiHeight;
    }
    
    public static String GetDeviceMAC() 
    {
        return deviceMAC;
    }
    
    public static String GetDeviceSerial() 
    {
        return deviceSerial;
    }
    
    public static String GetAndroidID()
    {
        return androidID;
    }
    
    public static String GetIMEI()
    {
        return imei;
    }
    
    /**
     * Returns the same fixed string on every device.
     */
    public static String GetServicePhone()
    {
    	return "0000-00000000";
    }

    public static String GetInternalDir()
    {
        return internalDir;
    }

    public static String GetExternalDir()
    {
        return externalDir;
    }

    public static String GetExternalCacheDir()
    {
        return externalCacheDir;
    }

    public static String GetLanguage() 
    { 
        return language;
    }

    public static String GetAppVersion()
    {
        return appVersion;
    }

    public static String GetUserName()
    {
        return userName;
    }

    public static String GetGcmRegId()
    {
        return gcmRegId;
    }
    
    /**
     * Hashes the bytes of value in the platform default charset. %032x left-pads with zeros, so a
     * digest whose first byte is 0x0a still gives 32 hex digits rather than 31. Returns an empty
     * string if MD5 is unavailable.
     */
    public static String GetMD5(String value)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = value.getBytes();
            md.update(bytes, 0, bytes.length);
            return String.format("%032x", new BigInteger(1, md.digest()));
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }   
        
        return "";
    }
    
    private final static String[] strDigits =
    { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Gives two lowercase hex digits for one byte. A negative byte is shifted into 0–255 first: -1
     * becomes 255, which splits into 15 and 15 and gives "ff".
     */
    private static String byteToArrayString(byte bByte)
    {
        int iRet = bByte;
        if (iRet < 0)
        {
            iRet += 256;
        }
        int iD1 = iRet / 16;
        int iD2 = iRet % 16;
        return strDigits[iD1] + strDigits[iD2];

    }


    private static String byteToString(byte[] bByte)
    {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < bByte.length; i++)
        {
            sBuffer.append(byteToArrayString(bByte[i]));
        }
        return sBuffer.toString();
    }

    /**
     * Gives the same 32-digit digest as GetMD5, built byte by byte instead of through BigInteger,
     * and logs both the input and the result.
     */
    public static String GetMD5Cs(String value)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            String str =byteToString(md.digest(value.getBytes()));
            JallatroManage.printLog("md----> "+value);
            JallatroManage.printLog("              "+str );
            return str;
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }   

        return "";
    }
    
    public static String GetUUID()
    {
    	return UUID.randomUUID().toString();
    }

    public static void SendJavaMessage(String message, Object[] objects)
    {
        XLog.v("hc","SendJavaMessage.."+message);
        HorqueActivity.SendMessage(message, 0L, objects);
    }

    public static void HTTPSendJSONRequest(int requestId, String addr, String resource, String method, byte[] data, String[] headers)
    {
        HorqueActivity.HTTPSendJSONRequest(requestId, addr, resource, method, data, headers);
    }

    /**
     * Read-and-clear: returns the buffered link and empties the buffer, so an immediate second
     * call returns an empty string. StringBuffer.delete clamps an end index past the length.
     */
    public static String GetScreenLinkString()
    {
        String s = screenLinkString.toString();
        screenLinkString.delete(0, screenLinkString.length() + 1);
        
        return s;
    }
    
    /** Check if available memory is low*/
    public static Boolean IsAvailableMemoryLow()
    {
        // With no current activity the answer is false, as in the activity-backed queries below.
        HorqueActivity mainActivity = HorqueActivity.GetActivity();
        if (mainActivity != null)
        {
            return mainActivity.IsAvailableMemoryLow();
        }
        
        return false;
    }

    /** Check if device is a tablet*/
    public static Boolean IsTablet()
    {
        HorqueActivity mainActivity = HorqueActivity.GetActivity();
        if (mainActivity != null)
        {
            return mainActivity.IsTablet();
        }
            
        return false;
    }
    
    /**
     * Both memory figures are 0 when no HorqueActivity is current.
     */
    public static Long GetAvailableMemory()
    {
        HorqueActivity mainActivity = HorqueActivity.GetActivity();
        if (mainActivity != null)
        {
            return mainActivity.GetAvailableMemory();
        }
        
        return 0l;
    }

    public static Long GetAllocatedMemory()
    {
        HorqueActivity mainActivity = HorqueActivity.GetActivity();
        if (mainActivity != null)
        {
            return mainActivity.GetAllocatedMemory();
        }
        
        return 0l;
    }

    /**
     * Uses the daylight-saving short name of the default zone whatever the date, so a zone with
     * summer time gives its summer abbreviation even in winter. Zones without summer time give the
     * standard name.
     */
    public static synchronized String GetTimeZoneAbbreviation()
    {
        TimeZone timeZone = TimeZone.getDefault();
        
        return timeZone != null ? timeZone.getDisplayName(true, TimeZone.SHORT) : "";
    }

    public static void FlushMessageHandler()
    {
        HorqueActivity.FlushMessageHandler();
    }

    public static String GetAndroidVersion()
    {
        return androidVersion;
    }

	/**
	 * Fixed feature switches that return constant answers. The ones that consult EventManager or
	 * JallatroPay decide at run time.
	 */
	public static Boolean GetIsCDMA()
	{
		return false;
	}
    public static Boolean GetIsMessageChannel()
    {
    	return false;
    }
	public static Boolean IsShowOldUser()
	{
		return true;
	}
	public static Boolean IsShowLorvoVia()
	{
		return EventManager.getInstance().getIsShowAT();
	}
	public static Boolean IsShowAcivityBtn()
	{
		return EventManager.getInstance().IsShowAcivityBtn();
	}
	/**
	 * Asks the payment helper bound to the main activity whether productId can be paid for by
	 * message.
	 */
	public static Boolean IsCanPayByMessage(String productId)
	{
		return JallatroPay.getInstance(JallatroManage.getMainActivity()).isCanPayByMessage(productId);
	}

	/**
	 * True only when Wi-Fi network info exists and reports connected; null info counts as not
	 * connected.
	 */
	public static Boolean getWifiState(){
		ConnectivityManager cm = (ConnectivityManager) JallatroManage.getMainActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}
	public static String GetChannelId(){
		return JallatroManage.getChannelId();
	}
	public static Boolean GetIsShowUpdateMax(){
		return true;
	}
	public static Boolean GetIsShowTrueUser(){
		return false;
	}
	public static Boolean GetIsShowRegisterInfo(){
		return true;
	}

}
