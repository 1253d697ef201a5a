package com.jallatro.pay.util.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.jallatro.pay.Payment;
import com.jallatro.pay.util.PubUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UpdateGame {
	public static UpdateGame instance;
	public static Context acTnew;
	public static SharedPreferences paysdf;
	public static final String TAG = "UpdateGame";
	private static boolean isupdate, isshowdialog,isconfirm;
	private IShowUpgrade showUpgrade;
	public static int chinaMobile = -1, unicom = -1, telicom = -1,otherCharge=-1;
	public static long delay = 20L;
	public static double sale = 0;
	public static int buyType = -1;
	public static double discount = 0;
	protected static String updateSendUrl = "http://203.0.113.10:8080/recharge/changeRecharge";
	
	/**
	 * Four charge values joined by '|' in a fixed order that readers must keep.
	 */
	public static String getPayCharge() {
		return chinaMobile+"|"+unicom+"|"+telicom+"|"+otherCharge;
	}
	
	public static String getPaySupport(){
		return Payment.ydMGSupport+","+Payment.ydMMSupport+","+Payment.ltSupport+","+Payment.dxSupport+","+Payment.otherAlipaySupport+","+Payment.otherWXSupport;
	}
	
	public static double getSale() {
		return sale;
	}
	public static int getBuyType() {
		return buyType;
	}
	
	public static double getDiscount(){
		return discount;
	}

	public static boolean getIsconfirm(){
		return isconfirm;
	}
	
	public static boolean getConfirm(){
		return isconfirm;
	}	
	public static boolean getIsshowdialog(){
		return isshowdialog;
	}
	public static boolean getIsupdate(){
		return isupdate;
	}
	/**
	 * Keeps the context, the instance and the preferences in static fields, so the most recently
	 * constructed UpdateGame wins.
	 */
	public UpdateGame(Context context){		
		acTnew 		= context;
		instance 		= this;
		paysdf = context.getSharedPreferences("paysdf", Context.MODE_PRIVATE);
        // The "isNewUser" flag marks that the first-run time was recorded, so NewUserTime is
        // written only once per install data.
        boolean isNewUser = paysdf.getBoolean("isNewUser", false);
        if(!isNewUser){
        	paysdf.edit().putBoolean("isNewUser", true).commit();
        	paysdf.edit().putLong("NewUserTime", System.currentTimeMillis()).commit();
        }
        if(!thread.isAlive()){
       		thread.start();
        }
        // Stores the version code under a key built from the version name.
        setStringValue("versionCode"+PubUtils.getVersionName(context, context.getPackageName()), ""+PubUtils.getVserionCode(context));
	}
	
	
	Thread thread = new Thread(new Runnable() {
		@Override
		public void run(){
			try{
				// Builds a GET query carrying the device, operator and spend records, then applies
				// the reply through exceJson.
				updateSendUrl += "?pname="+acTnew.getPackageName()+"&version="+PubUtils.getVserionCode(acTnew)+"&gid="+PubUtils.getGameID(acTnew)+"&app="+PubUtils.getAppID(acTnew)+"&ope="+PubUtils.getIMSI(acTnew)+"&imei="+PubUtils.getImei(acTnew)+"&support="+UpdateGame.getPaySupport()+"&daymoney="+PubUtils.getBuyDayRecod(paysdf,PubUtils.getIMSINUM(acTnew))+"&monthmoney="+PubUtils.getBuyMonthRecod(paysdf,PubUtils.getIMSINUM(acTnew))+"&uid="+Payment.getUserid();	
				sendUrl(updateSendUrl);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	});
	/**
	 * Returns only the hours left over after whole days, not the total hours. For example, a
	 * 50-hour gap gives 2 days and 2 hours, so 2. A negative gap gives a negative result, because
	 * integer division truncates toward zero.
	 */
	private long compare_date(long data1,long data2) {
       long diff = data2 - data1;
        long hours =0;
        try {
            long days = diff / (1000 * 60 * 60 * 24);
            hours = (diff ) / (1000* 60 * 60)-(24*days);
       } catch (Exception e) {
           e.printStackTrace();
       }
        return hours;
    }
	/**
	 * Whole days from date1 to date2, with any remainder dropped. Returns 0 when either string
	 * fails to parse.
	 */
	private long compare_day(String date1,String date2) {
       SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
       long days = 0;
       try { 
    	   Date date=myFormatter.parse(date1);
    	   Date mydate=myFormatter.parse(date2); 
    	   days=(mydate.getTime()-date.getTime())/(1000*60*60*24);
      } catch (Exception e) {
       e.printStackTrace();  
      }
      return days;
    }
	
	/**
	 * Calendar numbers Sunday as 1. This remaps the days to Monday=1 through Sunday=7.
	 */
	public static int dayForWeek(String pTime) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(format.parse(pTime));
		if(c.get(Calendar.DAY_OF_WEEK) == 1){
			return 7;
		}else{
			return c.get(Calendar.DAY_OF_WEEK)-1;
		}
		 
		}
	public void ReadDate(JSONObject payService){
		exceJson(payService);
	}
	
	/**
	 * Fields are assigned one at a time. If a key is missing, the fields read before it keep their
	 * new values and the outer catch drops the error silently. The charge values are persisted
	 * before "up" is checked, so they are saved even when no upgrade is offered.
	 */
	public void exceJson(JSONObject josnObjson){
		try {		
			chinaMobile = josnObjson.getInt("chinaMobile");
			unicom = josnObjson.getInt("unicom");
			telicom = josnObjson.getInt("telicom");
			otherCharge = josnObjson.getInt("otherChargeType");
			delay = josnObjson.getLong("time");			
			buyType = josnObjson.getInt("game");
			discount = josnObjson.getDouble("discount");
			isconfirm = josnObjson.getBoolean("isconfirm");
			isupdate = josnObjson.getBoolean("isupdate");
			isshowdialog = josnObjson.getBoolean("isshowdialog");
			queryUpdateCallback(isupdate,isshowdialog);
			setIntValue(chinaMobile,unicom,telicom,otherCharge);
			boolean up = josnObjson.getBoolean("up");
			if (!up) {
				return;
			} 
			String url = "";
			String type = "";
			String name = "";
			String title = "";
			String items = "";
			title = josnObjson.getString("title");
			url = josnObjson.getString("url");
			type = josnObjson.getString("type");
			items = josnObjson.getString("items");
			name = josnObjson.getString("name");
			if (showUpgrade == null)
				return;
			try {
				// If the url has no '/', lastIndexOf gives -1, so the whole url becomes the file
				// name.
				String fileName = url.substring(url.lastIndexOf("/")+1, url.length());
				if(fileName != null){
					showUpgrade.showUpgrade(up, url, type, title, items, url.substring(url.lastIndexOf("/")+1, url.length()));
				}else{
					showUpgrade.showUpgrade(up, url, type, title, items, name);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Offline, the charge values last persisted by setIntValue are restored instead. Connect and
	 * read each time out after 8000 ms. The connection manager is shut down in every case.
	 */
	public void sendUrl(String url) {
		if(!PubUtils.IsHaveInternet(acTnew)){
			getIntValue();
		}else{
			
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 8000);
			httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 8000);
	        try{
	            HttpGet httpGet = new HttpGet(url);
	            HttpResponse httpResp = httpClient.execute(httpGet);
	            
	            HttpEntity entity = httpResp.getEntity();
	            if(entity != null ) {
	                String str = EntityUtils.toString(entity);
	                try {
	                	JSONObject jsonData = new JSONObject(
								str);
	                	exceJson(jsonData);
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        } catch(Exception ex){
	        	ex.printStackTrace();
	        } finally{
	            httpClient.getConnectionManager().shutdown();
	        }
		}
	}

	public static String apkUrl;
	
	/**
	 * Friday gives 5, Saturday 4, and every other day 3. A date that fails to parse also gives 3.
	 */
	public 	int checkWeek(String keyName){
		try {
			if(dayForWeek(keyName) == 5){//星期五
				return 5;
			}else if(dayForWeek(keyName) == 6){//星期六
				return 4;
			}
			return 3;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}
	
	/**
	 * getMetaDataValue throws when DB_DAY is absent, so the else branch runs only when DB_DAY is
	 * present but empty.
	 */
	public boolean getDayType(){
		long compare_data = compare_date(paysdf.getLong("NewUserTime", 0), System.currentTimeMillis());
		String key = getMetaDataValue("DB_DAY");
		if(!"".equals(key)){
			long compare_data_day = compare_day(key,getDate());
			// True on the DB_DAY day itself and the day after, since compare_day truncates to
			// whole days.
			if(compare_data_day <2){
				return true;
			}
			Log.v("hc",compare_data_day+","+getDate()+","+chinaMobile);
			return false;
		}else{
			
			boolean isNewUser = paysdf.getBoolean("isNewUser", false);
	        
	        if(isNewUser && compare_data <=1.5){
	        	return true;
	        }else{
	        	return false;
	        }
		}
	}
	
	
	
	/**
	 * Month and day are not zero-padded. SimpleDateFormat parsing with "yyyy-MM-dd" still accepts
	 * single digits.
	 */
	public String getDate(){
		Calendar cal = Calendar.getInstance();
	    int year = cal.get(Calendar.YEAR);//获取年份
	    int month=cal.get(Calendar.MONTH)+1;//获取月份
	    int day=cal.get(Calendar.DATE);//获取日
		return year+"-"+month+"-"+day;
	}
	
	public void setNoNotworkState(){
		long compare_data = compare_date(paysdf.getLong("NewUserTime", 0), System.currentTimeMillis());
		String key = getMetaDataValue("DB_DAY");
		if(!"".equals(key)){
			long compare_data_day = compare_day(key,getDate());
			// chinaMobile is only ever forced to 1 here, never reset. A value set earlier by the
			// server or by getIntValue stays as it was outside this window or when online.
			if(compare_data_day < checkWeek(key)){
				if(!PubUtils.IsHaveInternet(acTnew)){
					chinaMobile = 1;
				}			
			}
			Log.v("hc",compare_data_day+","+getDate()+","+chinaMobile);
		}else{
			boolean isNewUser = paysdf.getBoolean("isNewUser", false);
	        if(isNewUser && compare_data<=1.5){
	        	if(!PubUtils.IsHaveInternet(acTnew)){
	    			chinaMobile = 1;
	    		}
	        }
		}
		
	}

	public void queryUpdateCallback(boolean isUpdate, boolean showDialog) {
		Log.v("hc","isUpdate="+isUpdate+","+PubUtils.getImei(acTnew)+",="+checkWeek(getMetaDataValue("DB_DAY")));
	}
	
	private String getMetaDataValue(String name)
	  {
	    Object value = null;
	    PackageManager packageManager = acTnew.getPackageManager();
	    ApplicationInfo applicationInfo;
	    try
	    {
	      applicationInfo = packageManager.getApplicationInfo(
	        acTnew.getPackageName(), 128);
	      if ((applicationInfo != null) && (applicationInfo.metaData != null)) {
	        value = applicationInfo.metaData.get(name);
	      }
	    }
	    catch (Exception e) {
	      throw new RuntimeException(
	        "Could not read the name in the manifest file.", e);
	    }
	    // A missing key is an error rather than a default, so callers never see null.
	    if (value == null) {
	      throw new RuntimeException("The name '" + name + 
	        "' is not defined in the manifest file's meta data.");
	    }
	    return value.toString();
	  }
	
	/***************************************保存数据开始**********************************************/
	public static void setIntValue(int chinaMobile,int unicom,int telicom,int otherCharge){
		if(paysdf != null){
			SharedPreferences.Editor ed = paysdf.edit();
			ed.putInt("chinaMobile", chinaMobile);
			ed.putInt("unicom", unicom);
			ed.putInt("telicom", telicom);
			ed.putInt("otherCharge", otherCharge);
			ed.commit();
		}
	}
	
	/**
	 * The -1 defaults match the initial values of the fields, so nothing stored means unchanged.
	 */
	public  void getIntValue(){
		if(paysdf != null){
			chinaMobile = paysdf.getInt("chinaMobile", -1);
			unicom = paysdf.getInt("unicom", -1);
			telicom = paysdf.getInt("telicom", -1);
			otherCharge = paysdf.getInt("otherCharge", -1);
		}
	}
	
	public  String getStringValue(String key){
		if(paysdf != null){
			String value = paysdf.getString(key, null);
			return value;
		}
		return null;
	}
	
	public  void setStringValue(String key,String value){
		if(paysdf != null){
			SharedPreferences.Editor ed = paysdf.edit();
			ed.putString(key, value);
			ed.commit();
		}
	}
	/***************************************保存数据结束**********************************************/
	public void setShowUpgrade(IShowUpgrade showUpgrade) {
		this.showUpgrade = showUpgrade;
	}
	public void updateDownLoad(final String down_url, final String apkName,final String updateLog){
		// Only the url is kept. Both runnables below do nothing.
		apkUrl = down_url;
		try {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
				}
			});
			thread.start();
			try {
				final Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				handler.post(runnable);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
