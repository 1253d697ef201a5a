/*
 * Keeps the game's event and recharge-reward state in one lazily created singleton and talks to
 * HTTP endpoints on short-lived worker threads. XaEvent and XaEvent_Rechage turn compact strings
 * into time windows and award lists, and recharge events ask the server right away whether each
 * reward tier has been claimed. Server replies arrive through Xa_String_CallBack on the worker
 * thread and update shared fields (recharge totals, rank list, isGet flags) with no locking.
 * Claimed rewards are sent to native code as SEND_AWARD messages and summed up in dialogs on the
 * UI thread.
 */
package com.jallatro.rawsniper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.Time;
import android.widget.Toast;

import com.privera.android.horque.NativeBindings;
import com.jallatro.rawsniper.pay.JallatroPay;
import com.jallatro.riskSnipe.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventManager{
	
	/**
	 * Event type codes, matched against XaEvent.type by getEvent and mapped to the server's "flag"
	 * value in getIsGet.
	 */
	public static final int EventType_broad = 0;
	
	public static final int EventType_rechargeSingle = 1;
	public static final int EventType_rechargeTotal = 2;
	public static final int EventType_rechargeRank = 3;

		/**
		 * One hour in milliseconds (3600 × 1000 = 3,600,000).
		 */
		private static final int UPDATE_LOTTERY_INFO_INTERVAL = (3600* 1000);

	
	public static final int request_type_read = 0;
	public static final int request_type_write = 1;
	
	public static final String view_main = "main"; 
	public static final String view_battle = "battle";
	public static final String view_shop = "shop";
	public static final String view_weapon = "weapon";
	public static final String view_option = "option";

	/**
	 * Item codes are also indexes into item_resId and item_name, so their order must stay in step
	 * with those arrays.
	 */
	public static final int item_piercing = 0;
	public static final int item_spotter = 1;
	public static final int item_slowMo = 2;
	public static final int item_energy = 3;
	public static final int item_weapon = 4;
	public static final int item_bulletscan = 5;
	
	/**
	 * Physical-prize code; it is at least item_resId.length, so awards of this type get resId -1.
	 */
	public static final int item_realGoods = 10;
	
	/**
	 * Five icons for item codes 0–4; any higher code gets resId -1 in both initAward versions.
	 */
	public static final int[] item_resId = {R.drawable.xa_item_piercing,R.drawable.xa_item_spotter,R.drawable.xa_item_slow_mo,R.drawable.xa_item_energy,R.drawable.xa_item_gun};
	/**
	 * Only four names (codes 0–3); recharge parsing uses these instead of the server-sent name for
	 * those codes.
	 */
	public static final String[] item_name = {"穿甲弹","扫描雷达","时间冻结","体力"};

	/**
	 * Field positions inside one "%"-separated award record: type%num%name%condition.
	 */
	public static final int award_type = 0;
	public static final int award_num = 1;
	public static final int award_name = 2;
	public static final int award_condition = 3;
		
	public static final int Request_delay = 10;
	public static final int Request_period = 100;
	
	private static final String QUERY_URL_DAILY = "http://events.example:8080/game/AndroidKsMoneyDTServlet";
	private static final String QUERY_URL_TOTAL = "http://events.example:8080/game/AndroidKsMoneySUMServlet";
	private static final String QUERY_URL_RECHARGE_RANK = "http://rank.example:8080/GameServer/pay_rank";
	private static final String QUERY_URL_AWARD = "http://events.example:8080/game/AndroidKsHdServlet";
	
	private static final String APPLICATION_JSON = "application/json";  
	private static final String CONTENT_TYPE_TEXT_JSON = "text/json";  
	
	private static EventManager instance = null;
	
	
	/**
	 * Shared with getEvent and IsShowAcivityBtn, which reads size() and relies on the constructor
	 * having created the list.
	 */
	public ArrayList<XaEvent> EventList = null;
	
	/**
	 * Amounts from the server times 100 and truncated, and written from the HTTP worker thread.
	 */
	public int DailyRecharge = 0;
	public int TotalRecharge = 0;
	
	private boolean m_isShowAT = false;
	public ArrayList<Xa_Recharge_Rank> rankList = new ArrayList<EventManager.Xa_Recharge_Rank>();
	
	private  int m_myRank = 0;
    private  String MiguSummerUrl="";
    private  String PufaBankUrl="";
    
	/**
	 * Built on first call with no synchronization, so the first call should come from a single
	 * thread.
	 */
	public static EventManager getInstance(){
		if(instance == null){
			instance = new EventManager();
		}
		return instance;
	}
	
	private EventManager(){
		EventList = new ArrayList<XaEvent>();	
	}

	public void init(){
	}
	public ArrayList<XaEvent> getEventList(){
		return EventList;
	}
	public boolean getIsShowAT(){
		JallatroManage.printLog("EventManager----> m_isShowAT="+m_isShowAT);
		return m_isShowAT;
	}
	public String getIsShowMgSummer(){
		return MiguSummerUrl;
	}
	public String getIsShowPufaBankCard(){
		return PufaBankUrl;
	}
	public int getTotalRecharge(){

		return TotalRecharge;
	}
	public int getSingleRecharge(){		
		return DailyRecharge;
	}
	public int getMyRank(){
		return m_myRank;
	}
	
	public void claimAward(ArrayList<XaAward> awardList){
		
	}
	/**
	 * For each award, sends one SEND_AWARD message to native code and adds to the summary text,
	 * then shows up to two dialogs on the UI thread. Example: a type-0 award with num 5 plus a
	 * type-10 award sends armor=5, then an all-zero message, and shows both dialogs.
	 */
	public void claimAwardRecharge(ArrayList<XaAward_recharge> awardList){
		JallatroManage.printLog("claimAwardRecharge awardList="+awardList);
		if (awardList == null) {
			return;
		}
		String words = "领取了：";
		 String words2 ="请联系客服领取你的实物奖励: ";
		int realGoodsNum= 0;
		int itemNum =0;
		// Type codes map to the native message slots: 0→armor, 1→scan, 2→time, 3→energy, 4→weapon
		// name, 10→physical-prize text only; gold and cash stay 0.
		for(XaAward_recharge a: awardList){
			String weapon = "";
			int gold = 0;
			int time = 0;
			int armor = 0;
			int cash = 0;
			int scan = 0;
			int energy = 0;

			if (a.type == 0) {
				armor = a.num;
				itemNum ++;
							}
			else if (a.type == 2) {
				time = a.num;
				itemNum ++;
				
			}
			else if(a.type == 1){
				scan = a.num;
				itemNum ++;
				
			}
			else if(a.type == 3){
				energy = a.num;
				itemNum ++;
				
			}
			else if (a.type == 4) {
				weapon = a.name;
				itemNum ++;
				
			}
			else if(a.type == 10){
				words2 = words2 + a.name;
				realGoodsNum ++;

			}
            JallatroManage.printLog("claimAwardRecharge: gold="+ gold+" armor="+armor+" time="+time+" cash="+cash+" scan="+scan+" energy="+energy+" Weapon="+weapon+" BulletSkin="+"");

			// Called for every award, including type 10 and unknown types, which send only zero
			// counts and empty strings.
			NativeBindings.SendNativeMessage("SEND_AWARD", gold+"", armor+"", time+"", cash+"", scan+"", energy+"", weapon, "");
			processBtnState(true);
		
			// Types 10 and above add nothing here. Weapons show getWeaponName, which is empty for
			// unlisted names.
			if (a.type <= 3) {
				words = words + a.num + "个" + a.name + " ";
				
			}
			else if(a.type == 4){
				words = words +EventManager.getWeaponName(a.name)+" ";
				}

		}

		// in-game items and physical prizes are shown in separate dialogs
		final boolean hasItems = itemNum > 0;
		// Copied into final locals so the anonymous Runnable can read them.
		final boolean hasRealGoods = realGoodsNum > 0;
		final String itemWords = words;
		final String realGoodsWords = words2;

		// Dialogs must be built on the UI thread because this method is reached from the HTTP
		// worker thread through getIsGet.
		JallatroManage.getMainActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(hasItems)
					new AlertDialog.Builder(JallatroManage.getMainActivity())
					.setMessage(itemWords)
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {}}).show();
				if(hasRealGoods)
					new  AlertDialog.Builder(JallatroManage.getMainActivity())
					.setMessage(realGoodsWords)
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {}}).show();
			}
		});
	}

	
	@SuppressWarnings("unchecked")
	public static class XaEvent{
		public String name ="";
		public int type = 0;
		public String time ="";
		public Time time_start = new Time();
		public Time time_end = new Time();		
		public String displayTime="";
		public Time displayTime_start = new Time();
		public Time displayTime_end = new Time();
		public String context = "";
		public String award = "";
		
		public boolean isActive = false;
		public boolean isShow = false;
		
		public ArrayList<XaAward> awardList;
		
		/**
		 * Parses both time windows, sets isActive and isShow from the current local time, then
		 * calls initAward. Subclasses that override initAward run their version here, before their
		 * own field initializers and constructor body.
		 */
		public XaEvent(String name, int type, String timeActivity, String timeDisplay,String context,String award){
			this.name = name;
			this.type = type;
			this.time = timeActivity;
			this.displayTime=timeActivity;
			this.context = context;
			this.award = award;
			initTime(this.time, time_start, time_end);	
			initTime(timeDisplay, displayTime_start, displayTime_end);
			Time nowtime = new Time();
			nowtime.setToNow();
			this.isActive = isTimeIn(nowtime, time_start, time_end);	
			this.isShow = isTimeIn(nowtime, displayTime_start, displayTime_end);
			JallatroManage.printLog("initEvent type="+this.type+" isActive="+ isActive +" isShow="+ isShow);
				initAward(award);

		}
		
		/**
		 * Expects "start_end", both in RFC 3339 form. The end gets T23:59:59.999 appended, so a
		 * date-only end covers that whole local day. If the string has no underscore, the index
		 * error is caught after main is set, and sub keeps its previous value.
		 */
		protected void initTime(String time,Time main, Time sub){
			if (time == null || "".equals(time) || main == null || sub == null) {
				return;
			}
			try {
				String[] timeStr = time.split("_");
				main.parse3339(timeStr[0]);
				sub.parse3339(timeStr[1]+"T23:59:59.999");//当地时间
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Splits on "#" into records and on "%" into fields. Example: "0%5%a#10%1%b" gives two
		 * awards, the first with item_resId[0] and the second with resId -1. A parse error stops
		 * the loop, but the records added before it stay in the list.
		 */
		protected void  initAward(String award_str){
			if (award_str == null || "".equals(award_str)) {
				return;
			}
			awardList = new ArrayList<EventManager.XaAward>();
			try {
				String[] awardStr = award_str.split("#");
				for (String s : awardStr) {
					String[] buffer = s.split("\\%");
					int id = Integer.parseInt(buffer[award_type]);
					int num = Integer.parseInt(buffer[award_num]);
					String name = buffer[award_name];
					XaAward a = new XaAward(id >= EventManager.item_resId.length ? -1 : EventManager.item_resId[id], num, id, name);
					awardList.add(a);				    
			    }
			} catch (Exception e) {
				JallatroManage.printLog("初始化奖品列表信息错误");
				e.printStackTrace();
			}
		}
		
				
		/**
		 * Both bounds are strict, so a time exactly equal to the start or end counts as outside
		 * the window.
		 */
		private boolean isTimeIn(Time t, Time s, Time e){
			if (t == null || s == null || e == null) {
				return false;
			}
			return t.after(s) && t.before(e);
		}
		
	}
	
	
	@SuppressWarnings("unchecked")
	public static class XaEvent_Rechage extends XaEvent{
		/**
		 * One inner list per reward tier. It has no initializer on purpose: the superclass
		 * constructor fills it through the overridden initAward, and an initializer would run
		 * afterwards and wipe it.
		 */
		public ArrayList<ArrayList<XaAward_recharge>> awardList_recharge;
	
		/**
		 * After parsing, starts one server query per tier (type 0 = status check). The results set
		 * each tier's first award isGet asynchronously, after construction returns.
		 */
		public XaEvent_Rechage(String name, int type, String timeActivity,
				String timeDisplay, String context, String award) {
			super(name, type, timeActivity, timeDisplay, context, award);
			
			//给奖励列表是否已领取打标记

			if (awardList_recharge != null) {//没有奖励时列表为空
				for(ArrayList<XaAward_recharge> l: awardList_recharge){
					if (EventType_rechargeSingle == type || EventType_rechargeTotal == type || EventType_rechargeRank == type) {
						EventManager.getInstance().getIsGet(type, 0, l);
					}				
				}
			}
		}
		
		/**
		 * Tiers are separated by "}-{", awards by "#", fields by "%", and each record needs four
		 * fields. Example: "0%5%x%100}-{4%1%g%300" gives two tiers with conditions 100 and 300.
		 * For codes 0–3 the name comes from item_name, so the third field is ignored but must
		 * still be present.
		 */
		protected void  initAward(String award_str){
			if (award_str == null || "".equals(award_str)) {
				return;
			}
			if (awardList_recharge == null) {
				awardList_recharge = new ArrayList<ArrayList<XaAward_recharge>>();
			}
			// Cleared so that calling it again replaces the tiers instead of adding to them.
			awardList_recharge.clear();
			try {
				String[] s1 = award_str.split("\\}-\\{");
				for (int j = 0;  j < s1.length; j++) {
					String[] awardStr = s1[j].split("#");
					ArrayList<XaAward_recharge> list = new ArrayList<EventManager.XaAward_recharge>();
					for (int i = 0;  i < awardStr.length; i++) {
						String[] buffer = awardStr[i].split("\\%");
						int id = Integer.parseInt(buffer[award_type]);
						int num = Integer.parseInt(buffer[award_num]);
						String name;
						if(id <= 3){
							name = EventManager.item_name[id];
						}else {
							name = buffer[award_name];
							}
						int condition = Integer.parseInt(buffer[award_condition]);
						XaAward_recharge a;
						if(id >= EventManager.item_resId.length){
						 a = new XaAward_recharge(-1, num, id, name,condition);}
						else{
							 a = new XaAward_recharge(EventManager.item_resId[id], num, id, name,condition);}
						list.add(a);
				    }
					awardList_recharge.add(list);
				}
				
			} catch (Exception e) {
				JallatroManage.printLog("初始化奖品列表信息错误");
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * isGet defaults to true. For recharge tiers it is later set from the server reply, where true
	 * means the reward can still be claimed.
	 */
	public static class XaAward{
		public int resId = 0;
		public int num = 0;
		public int type = 0;
		public String name = "";
		public boolean isGet = true;
		public XaAward(int resId, int num, int type, String name){
			this.resId = resId;
			this.num = num;
			this.type = type;
			this.name = name;
			this.isGet = true;
		}
		public XaAward(int resId, int num, int type, String name, boolean isGet){
			this.resId = resId;
			this.num = num;
			this.type = type;
			this.name = name;
			this.isGet = isGet;
		}
	}
	
	public static class XaAward_recharge extends XaAward{
		/**
		 * Threshold sent to the server as "dc"; only the first award of a tier is used for this.
		 */
		public int condition = -1;
		public XaAward_recharge(int resId, int num, int type, String name,int condition){
			super(resId, num, type, name);
			this.condition = condition;
		}
		
	}
	
	public static class Xa_Recharge_Rank{
		public int rank = 0;	// 名次
		public String name = "";
		public int recharge = 0;	//充值金额
		
		public Xa_Recharge_Rank(int rank,String name ,int recharge){
			this.rank = rank;
			this.name = name;
			this.recharge = recharge;			
		}
	}
	
	
	
	public void onReturnActivityList(){}
	
	public void processBtnState(boolean b){
				
	}
	
	public void changeView(String v){
		// Forwards the scene name (one of the view_* constants) to native code.
		NativeBindings.SendNativeMessage("CHANGE_SCENE", v);
	}
	
	public void onRechargeSuc(String code){
		JallatroPay.getItemCost(code);
	}
	
	/**
	 * Sends the date window and client identity, and stores the reply as an amount times 100.
	 * Example: a reply of "12.5" gives 1250. A non-numeric reply throws inside the callback and is
	 * swallowed by executeHttpPost, so the old value stays.
	 */
	public void requireTotalRecharge(Time start, Time end){
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.accumulate("gameId", JallatroManage.getGameId());
			obj.accumulate("channel", JallatroManage.getChannelId());
			obj.accumulate("version", JallatroManage.getGameVersion());
			obj.accumulate("imei", JallatroManage.getImsi());
			obj.accumulate("TeamID",JallatroManage.getTeamID());
			obj.accumulate("Platform", "android");
			// format3339(true) formats a date only, so the server gets days without a time of day.
			obj.accumulate("startdate", start.format3339(true));
			obj.accumulate("enddate", end.format3339(true));
			obj.accumulate("clientdate", getCurrentTime().format3339(true));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		JallatroManage.printLog("json="+obj.toString());	
		try {
			executeHttpPost(QUERY_URL_TOTAL,obj,new Xa_String_CallBack(){
				
				@Override
				public void onResponse(String content) {
					TotalRecharge = (int)(Float.parseFloat(content)*100);
				}
			});			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same request as requireTotalRecharge but with only a start date; the reply goes to
	 * DailyRecharge, also times 100.
	 */
	public void requireDailyRecharge(Time start){
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.accumulate("gameId", JallatroManage.getGameId());
			obj.accumulate("channel", JallatroManage.getChannelId());
			obj.accumulate("version", JallatroManage.getGameVersion());
			obj.accumulate("imei", JallatroManage.getImsi());
			obj.accumulate("TeamID",JallatroManage.getTeamID());
			obj.accumulate("Platform", "android");
			obj.accumulate("startdate", start.format3339(true));
			obj.accumulate("clientdate", getCurrentTime().format3339(true));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		JallatroManage.printLog("json="+obj.toString());	
		try {
			executeHttpPost(QUERY_URL_DAILY,obj,new Xa_String_CallBack(){
				
				@Override
				public void onResponse(String content) {
					DailyRecharge = (int)(Float.parseFloat(content)*100);
				}
			});			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
		
	/**
	 * The list must not be empty: its first element supplies the "dc" condition and receives the
	 * result. type 0 only checks claim status, while type 1 also claims the reward and, on
	 * success, delivers it through claimAwardRecharge.
	 */
	public void getIsGet(int activityType, final int type, final ArrayList<XaAward_recharge> awardList){
		JallatroManage.printLog("getIsGet condition="+awardList.get(0).condition);		
		int typeId = 0;
		// Maps event types to the server flag: single 1→2, total 2→1, rank 3→3, anything else 0.
		switch (activityType) {
		case 1:
			typeId = 2;
			break;
		case 2:
			typeId = 1;
			break;
		case 3:
			typeId = 3;
			break;
		default:
			break;
		}		
		JSONObject obj;
		try {
			obj = new JSONObject();
			obj.accumulate("gameId", JallatroManage.getGameId());
			obj.accumulate("channel", JallatroManage.getChannelId());
			obj.accumulate("version", JallatroManage.getGameVersion());
			obj.accumulate("imei", JallatroManage.getImsi());
			obj.accumulate("TeamID", JallatroManage.getTeamID());
			obj.accumulate("Platform", "android");
			obj.accumulate("dc", awardList.get(0).condition);
			obj.accumulate("flag", typeId);
			obj.accumulate("type", type);
			obj.accumulate("clientdate", getCurrentTime().format3339(true));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		JallatroManage.printLog("json="+obj.toString());	
		try {
			
			executeHttpPost(QUERY_URL_AWARD, obj, new Xa_String_CallBack(){

				@Override
				public void onResponse(String content) {
					JallatroManage.printLog("getIsGet condition="+awardList.get(0).condition+" response="+content+" type="+type);
					// Status check: a reply ending in "-1" marks the tier as still claimable, and
					// any other reply marks it as claimed.
					if (0 == type) {
						if (content.endsWith("-1")) {
							awardList.get(0).isGet = true;	//没领取
						}else {
							awardList.get(0).isGet = false;	//已领取
						}
					}else if (1 == type) {
						// Claim: a reply ending in "0" means success, one ending in "-2" means the
						// claim is outside its time window, and any other reply is treated as
						// already claimed.
						awardList.get(0).isGet = content.endsWith("0");
						if (awardList.get(0).isGet) {		//成功领取
							JallatroManage.printLog("服务器通知可领取");
							claimAwardRecharge(awardList);

						}else if (content.endsWith("-2")) {		//时间错误
							JallatroManage.printLog("领取奖励时间错误");
							JallatroManage.showToast("领取奖励时间错误", Toast.LENGTH_LONG);
						}else {		//已领取
							JallatroManage.printLog("领取奖励时间错误");
							JallatroManage.showToast("奖励已领取", Toast.LENGTH_LONG);
						}
					}
				}
				
				
			});
		} catch (Exception e) {
			// Network and parse failures happen on the worker thread and are handled there, so
			// this branch only covers exceptions thrown while starting the request.
			if (1 == type) {
				JallatroManage.showToast("奖励领取失败，请稍后再试", Toast.LENGTH_LONG);
			}
			e.printStackTrace();
		}
		
		
		

	}
	
	/**
	 * Starts a new thread per call with 10-second connect and read timeouts, and posts the JSON
	 * text as the body. The callback runs on that worker thread and only when the response has an
	 * entity. Any exception, including one thrown by the callback, is printed and dropped. The
	 * client is shut down afterwards in every case.
	 */
	public  void executeHttpPost(final String url,final JSONObject json,final Xa_String_CallBack callBack){
		
		new Thread(){
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();
				HttpConnectionParams.setConnectionTimeout(params, 10000);
				HttpConnectionParams.setSoTimeout(params, 10000);
				HttpResponse httpResponse = null;
				String content = null;
				try {  
			        HttpPost post = new HttpPost(url);  
			        post.addHeader("Content-Type", APPLICATION_JSON);
					StringEntity entity = new StringEntity(json.toString());
					entity.setContentType(CONTENT_TYPE_TEXT_JSON);
					entity.setContentEncoding(new BasicHeader(
							HTTP.CONTENT_TYPE, APPLICATION_JSON));
					post.setEntity(entity);
					// Execute the HttpPost request
					httpResponse = client.execute(post);
					
					HttpEntity respEntity = httpResponse.getEntity();
					if (respEntity != null) {
						content = EntityUtils.toString(respEntity);
						JallatroManage.printLog("executeHttpPost url="+url+"content ="+content);
						callBack.onResponse(content);
					}

		        } catch (Exception e) { 
		            e.printStackTrace();
		        } finally{
					client.getConnectionManager().shutdown();
				}
				
			};
		}.start();
		
		
	}
	
	/**
	 * Same threading, timeout and error handling as executeHttpPost, but sends a GET with no body
	 * and does not log the reply.
	 */
	public  void executeHttpGet(final String url, final Xa_String_CallBack callBack){
		new Thread(){
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();
				HttpConnectionParams.setConnectionTimeout(params, 10000);
				HttpConnectionParams.setSoTimeout(params, 10000);
				HttpResponse httpResponse = null;
				String content = null;
				try {  
			        HttpGet get = new HttpGet(url);  
			        get.addHeader("Content-Type", APPLICATION_JSON);

					// Execute the HttpGet request
					httpResponse = client.execute(get);
					
					HttpEntity respEntity = httpResponse.getEntity();
					if (respEntity != null) {
						content = EntityUtils.toString(respEntity);
						callBack.onResponse(content);
					}

		        } catch (Exception e) { 
		            e.printStackTrace();
		        }finally{
					client.getConnectionManager().shutdown();
				}
				
			};
		}.start();
		
	}
	
	/**
	 * Builds three parts: the name, the date range of the activity window, and the event's free
	 * text. A null event gives an empty string.
	 */
	public static String getEventBroad(XaEvent e){
		if (e == null) {
			return "";
		}
		String broad = "活动名称: "+e.name;
		broad += "\n";
		
		broad += "活动时间: "+e.time_start.format3339(true)+" 至 "+e.time_end.format3339(true);
		broad += "\n";
		
		broad += e.context;
		
		return broad;
		
	}
	
	public static Time getCurrentTime(){
		Time t = new Time();
		t.setToNow();
		return t;
	}
	
	/**
	 * Case-insensitive lookup of display names for weapon codes; an unknown code returns an empty
	 * string instead of null.
	 */
	public static String getWeaponName(String name){
		if (name.equalsIgnoreCase("ASSAULTE4")) return "收割者";
		if (name.equalsIgnoreCase("ASSAULTE8")) return "RPR-II";
		if (name.equalsIgnoreCase("ASSAULTE9")) return "白色恶魔";
		if (name.equalsIgnoreCase("SHOTGUNE4")) return "启示录";
		if (name.equalsIgnoreCase("SHOTGUNE5")) return "报丧女妖";
		if (name.equalsIgnoreCase("SHOTGUNE6")) return "复仇者";
		if (name.equalsIgnoreCase("SHOTGUNE7")) return "殖民者";
		if (name.equalsIgnoreCase("SHOTGUNE8")) return "APOC-II";
		if (name.equalsIgnoreCase("SHOTGUNE12")) return "重击";
		if (name.equalsIgnoreCase("MGE4")) return "死亡引导者";
		if (name.equalsIgnoreCase("MGE8")) return "次元杀手-II";
		if (name.equalsIgnoreCase("MG6Alien")) return "长蛇座";
		if (name.equalsIgnoreCase("Sniper6Alien")) return "人马座";
		return "";
	}
	
	/**
	 * Returns the first event whose type matches, or null if there is none.
	 */
	public  XaEvent getEvent(int type){
		if (EventManager.getInstance().EventList == null) {
			return null;
		}
		for(XaEvent e : EventManager.getInstance().EventList)
			if (type == e.type)
				return e;
		return null;
	}
	
	public static abstract class Xa_String_CallBack{
		public abstract void onResponse(String content);
	}
	/**
	 * Query values are appended as they are, without URL encoding. The reply must be JSON with
	 * "myrank" and a "ranklist" array of {nickname, pay}, and each entry's rank is its array
	 * position plus one.
	 */
	public  void updateRechargeRank(){
		String url = QUERY_URL_RECHARGE_RANK+"?gameid="+JallatroManage.getGameId();
		url += "&channel="+JallatroManage.getChannelId();
		url += "&version="+JallatroManage.getGameVersion();
		url += "&imei="+JallatroManage.getImsi();
		url += "&teamid="+JallatroManage.getTeamID();
		url += "&Platform=android";
		JallatroManage.printLog("url="+url);
		try {
			executeHttpGet(url, new Xa_String_CallBack(){

				@Override
				public void onResponse(String content) {
					try {
						if (rankList != null) {
							// The list is cleared before parsing, so a reply that fails partway
							// leaves only the entries read before the error.
							rankList.clear();
						}
						JSONObject json = new JSONObject(content);
						m_myRank = json.getInt("myrank");
						final JSONArray rList = json.getJSONArray("ranklist");
						for (int i = 0; i < rList.length(); i++) {
							JSONObject dayInfo = rList.getJSONObject(i);
							
							rankList.add(new Xa_Recharge_Rank(i+1,dayInfo.getString("nickname"),dayInfo.getInt("pay")));
						}
					} catch (Exception e) {
						e.printStackTrace();
						JallatroManage.printLog("获取排名信息回调失败");
					}
					
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	

	public boolean IsShowAcivityBtn(){
		return EventList.size() != 0;
		
	}
	
	
	/**
	 * Appends "&" and a native MD5 of the input to the input; the result is only logged here.
	 */
	public void uploadLotteryAwardInfo(String initInfo){
		if (initInfo == null || "".equals(initInfo)) {
			return;
		}
		String upload = initInfo+ "&"+NativeBindings.getNativeMD5(initInfo);
		JallatroManage.printLog("uploadLotteryAwardInfo---->upload="+upload);
	}
	
	/**
	 * Joins the items, which must already be JSON values, into {"info": [ ... ]} with commas
	 * between them. Example: two items a and b give {"info": [a,b]}, and an empty list gives
	 * {"info": []}.
	 */
	public void onGetLotteryAwardInfo(List<String> list){
		int num = list.size();
		String msg =  "{\"info\": [";
		for (int i = 0; i < num; i++) {
			msg += list.get(i);
			if (i != num -1) {
				msg += ",";
			}
		}
		msg += "]}";
		JallatroManage.printLog("  "+msg.length()+"  "+msg);
		NativeBindings.SendNativeMessage("RETURN_LOTTERY_INFO", msg);
	}
}
