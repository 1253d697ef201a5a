/*
 * A singleton that records device and game identity once through init, then turns game events into
 * log records and builds JSON request parameters for upload. The public init reads carrier, IMEI
 * and app version through SIMCardInfo, sets the static endpoint strings and the event list, then
 * hands everything to the private init, which stores it on the instance. The postMsg overloads
 * join their parts with "^" and pass them to LogDB with a flag from validEvent. sendMsg,
 * getTgGameListMsg and sendTGMsg wrap instance fields into one JSON string under the key "params"
 * for HttpClientManager. init must run before any postMsg, because validEvent reads the static
 * eventlist that only init assigns.
 */
package com.jallatro.client;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

 /**
 * 接入通道
 */
public class MessageManager implements IMessageManager {
	/**
	 * Static, so the value written through this.URL in the private init is shared by the whole
	 * process.
	 */
	public  static String URL = "";
	/**
	 * Default endpoint, replaced in the public init whenever its local value is non-empty.
	 */
	public  static String TGURL = "http://192.168.1.14:8090/gamesvc/rs/baseData/getGameList";
	public  static String SENDTGURL ="http://192.168.1.14:8090/gamesvc/rs/baseData/saveUserdownload";
	private static Random random = new Random();
	private Context context;
	private String versionCode;
	private String channelId;
	private int gameId = 0;
	private String macId = "";
	public String payflag;
	public String spcode;
	/**
	 * Events for which validEvent returns 1; null until the public init runs.
	 */
	private static List<String> eventlist=null;
	/**
	 * Created eagerly; the private constructor leaves every field at its default until init is
	 * called.
	 */
	private static MessageManager instance = new MessageManager();
	public static MessageManager getInstance()
	{
		return instance;
	}
	
	private MessageManager()
	{
	}
	/**
     * 推送初始化
     * @param con  当前上下文
     * @param gameId 游戏id
     * @param versionCode 版本号
     * @param channelId 渠道
     * @param macId  设备IMEI
     * @param URL 服务器地址
     * @param payflag 支付标记
     * @param spcode  运营商
     * @return 初始化成功返回1，上下文为空返回0
     */
	private int init(Context con,int gameId,String versionCode,String channelId,String macId,String URL,String payflag,String spcode)
	{
		// 1 means the values were stored; 0 means con was null and no field changed.
		int flag =1;
		if ( null == con) {
			flag= 0;
		} else {
			this.context = con;
			this.gameId = gameId;
			this.versionCode = versionCode;
			this.channelId = channelId;
			this.macId = macId;
			this.URL = URL;
			this.payflag = payflag;
			this.spcode = spcode;
		}
		return flag;
	}
	//推送初始化方法
	public int init(Context con, int gameId,  String channelId) {
		//获取运营商信息spcode
		String spcode=SIMCardInfo.getCommunication(con);
		//获取IMEI
		String macId=SIMCardInfo.getIMEI(con);
		//获取版本信息
		String versionCode=String.valueOf(SIMCardInfo.getVserionCode(con));
		// Every call through this init sends pay flag "1".
		String payflag="1";
	    String url="http://y.stats.example:8080/gamesvc/rs/baseData/postMethod"; 
		String 	tgurl="http://y.stats.example:8080/gamesvc/rs/baseData/getGameList";
		String 	sendtgurl="http://y.stats.example:8080/gamesvc/rs/baseData/saveUserdownload";
		String ssevent="login_1"+"^"+"tuichu"+"^"+"login_2";
		if(!tgurl.equals("")){
			this.TGURL=tgurl; 
		}
		if(!sendtgurl.equals("")){
			this.SENDTGURL=sendtgurl;
		}
		// "^" is a regex metacharacter, so it is escaped; the split yields login_1, tuichu and
		// login_2.
		String []	events=ssevent.split("\\^");
		// Arrays.asList returns a fixed-size list backed by the array, so the event set cannot
		// grow afterwards.
		eventlist=Arrays.asList(events);
		return init(con,gameId,versionCode, channelId, macId,url,payflag,spcode);
	}
	public Context getContext() 
	{
		return this.context;
	}
/**
 * 推送消息数据
 * @param event 事件类型
 */
	@Override
	public void postMsg(String event) {
		// With no subevent or param the record is "^^0"; for example postMsg("login_1") logs "^^0"
		// with flag 1.
		String message = "";
		String param= "";
		String successFlag= "0";
		int idFlag= validEvent(event);

		LogDB.getInstance().logAction(event, message + "^" + param + "^"
				+ successFlag,idFlag);
	}
	//判断事件ID
	private int validEvent(String event){
		int	flag=0;
		// Exact, case-sensitive match; any other event gets 0.
		if(eventlist.contains(event)){
			flag=1;
		}
		return flag;
	}
	public void sendMsg(String logs)
	{   
		// Short keys are the wire names; gameId goes in as an Integer, so it appears as a JSON
		// number.
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("v", this.versionCode);
 
		parms.put("c", this.channelId);
		parms.put("g", this.gameId);
		parms.put("mac", this.macId);
		parms.put("pay", this.payflag);
		parms.put("lg", logs);
		parms.put("spcode", this.spcode);
		String model=Build.BRAND+"_"+Build.MODEL;
		parms.put("model", model);
		JSONObject jsonObject = new JSONObject(parms);
		Map<String, Object> map = new HashMap<String, Object>();
		// The JSON object travels as a string inside the single "params" entry, not as separate
		// fields.
		map.put("params", jsonObject.toString());
		
		HttpClientManager.getInstance().sendMsg(map);
	}
	public void getTgGameListMsg(){
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("channelId", this.channelId);
		parms.put("gameId", this.gameId);
		JSONObject jsonObject = new JSONObject(parms);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("params", jsonObject.toString());
		HttpClientManager.getInstance().initTgMsg(map);
	}
	public void sendTGMsg(String log,String dvflag,String errmsg,String durl){
		Map<String, Object> parms = new HashMap<String, Object>();
		// A null or empty dvflag is sent as "0".
		if(dvflag==null || dvflag.equals("")){
			dvflag="0";
		}
		parms.put("channelId", this.channelId);
		parms.put("gameId", this.gameId);
		parms.put("vcode", this.versionCode);
		parms.put("mac", this.macId);
		parms.put("adid", log);
		parms.put("dvflag", dvflag);
		parms.put("durl", durl);
		JSONObject jsonObject = new JSONObject(parms);
		Map<String, Object> map = new HashMap<String, Object>();
		String daparam="";
		// A non-empty errmsg follows the JSON after "#", giving for example {...}#timeout.
		if(errmsg.equals("")){
			daparam=jsonObject.toString();
		}else{
			daparam=jsonObject.toString()+"#"+errmsg;
		}
		map.put("params",daparam );
		HttpClientManager.getInstance().sendTgmsg(map);
	}
	/**
	 * 上报消息
	 * @param event
	 * @param subevent
	 */
	public void postMsg(String event, String subevent) {
		// The subevent fills the first segment, so postMsg("tuichu", "menu") logs "menu^^0" with
		// flag 1.
		String message = subevent;
		String param= "";
		String successFlag= "0";
		int idFlag= validEvent(event);

		LogDB.getInstance().logAction(event, message + "^" + param + "^"
				+ successFlag,idFlag);
	}
	/**
	 * 上报消息
	 * @param event
	 * @param subevent
	 * @param param
	 */
	public void postMsg(String event, String subevent, String param) {
		String message = subevent;
		String successFlag= "0";
		int idFlag= validEvent(event);

		LogDB.getInstance().logAction(event, message + "^" + param + "^"
				+ successFlag,idFlag);
	}
	
	public void postMsg(String event, String subevent,String param,String sucflag ) {
		// Null, empty or whitespace-only success flags become "0".
		if(sucflag==null || sucflag.trim().equals("")){
			sucflag="0";
		}
		int idFlag= validEvent(event);

		LogDB.getInstance().logAction(event, subevent + "^" + param + "^"
				+ sucflag,idFlag);
	}
	public void postMsg(String event, String subevent,String param,String sucflag ,String thirdEvent) {
		if (sucflag == null || sucflag.trim().equals("")) {
			sucflag = "0";
		}
		int idFlag= validEvent(event);

		// Same layout as the four-argument form, with thirdEvent appended as a fourth "^" segment.
		LogDB.getInstance().logAction(event, subevent + "^" + param + "^"
				+ sucflag+"^" + thirdEvent,idFlag);
	}
	

}
