/*
 * Tracks daily online time in SharedPreferences and reports it through a RealNameCallback.
 * getInstance must be called first because it stores the activity used to open the preferences.
 * setTimer then schedules a Timer whose ticks are posted to a static Handler. The Handler adds to
 * the entry keyed by today's date and pushes the new total to the callback. The singleton,
 * activity, preferences and current date are static and shared by all callers.
 */
package com.jallatro.yshang.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.jaldenor.common.tools.PubUtils;
import com.jallatro.yshang.client.realname.RealNameCallback;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
	
	private static TimerUtil instance;
	private static SharedPreferences sharedPreferences;
	private static Activity mActivity;
	/**
	 * Date key for today's total; it is refreshed on each tick, so play past midnight accrues
	 * under the new date.
	 */
	private static String nowData = PubUtils.getDate();
	private int num;
	Timer timer;
	private RealNameCallback rnCallback;

	/**
	 * Replaces the stored activity on every call, even when the instance already exists.
	 */
	public static TimerUtil getInstance(Activity mActivity){
		TimerUtil.mActivity = mActivity;
		if (instance == null) {
			instance = new TimerUtil();
			sharedPreferences = mActivity.getSharedPreferences("ys_realname_time", Context.MODE_PRIVATE);
		}
		return instance;
	}

	/**
	 * startTime is the delay before the first tick and times is the period, both in ms; a second
	 * call while a timer exists is ignored and keeps the first callback.
	 */
	public void setTimer(int startTime, int times, RealNameCallback rnCallback){
		if (timer != null) {
			YLog.v("timer is not null");
			return;
		}
		this.rnCallback = rnCallback;
		timer = new Timer();
		TimerTask task = new TimerTask() {
			
             @Override
             public void run() {
                 // The Timer thread only posts a message, so the count update and callback run on
                 // the handler's thread.
                 Message message = new Message();  
                 message.what = 1; 
                 handler.sendMessage(message); 
             }
         };
         timer.schedule(task, startTime, times);  
	}
	
    public void clearTimer(){  
        timer.cancel();  
        timer = null;
    }
    
    /**
     * Returns 0 when nothing is stored for today.
     */
    public int getOnLineTime(){
    	int time = getIntValue(nowData);
    	if (rnCallback != null) {
    		rnCallback.onlineTime(time);
		}
    	return time;
    }
    
    // Each tick adds one minute of online time for today
    static Handler handler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            if (msg.what == 1) { 
            	nowData = PubUtils.getDate();//过了零点按新的一天计
            	YLog.v(nowData +"=" + instance.getIntValue(nowData));
            	// The stored unit is milliseconds: 1*1*60*1000 is 60000, so three ticks on one
            	// date leave 180000 under that date.
            	instance.setIntValue(nowData, 1 * 1*60*1000);
            	instance.getOnLineTime();
            }  
            super.handleMessage(msg);  
        }  
    };
    
    public int getIntValue(String value) {
    	if (sharedPreferences == null) {
			sharedPreferences = mActivity.getSharedPreferences("ys_realname_time", Context.MODE_PRIVATE);
		}
		return sharedPreferences.getInt(value, 0);
	}
	
	public void setIntValue(String key, int value) {
		if (sharedPreferences == null) {
			sharedPreferences = mActivity.getSharedPreferences("ys_realname_time", Context.MODE_PRIVATE);
		}
		// Read before the write so the check below can spot the day's first write.
		int nowValue = getIntValue(key);
		sharedPreferences.edit().putInt(key, nowValue + value).commit();
		// First write of the day drops the previous day's entry
		if (nowValue <= 0) {
			YLog.v("before:"+ PubUtils.getBeforeDate());
			sharedPreferences.edit().remove(PubUtils.getBeforeDate()).commit();
		}
	}

}
