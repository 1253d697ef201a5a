/*
 * Wraps a game's in-app purchase flow and reports every outcome to native code through
 * NativeBindings.SendNativeMessage. A purchase enters at order, which checks the id and network,
 * builds a JSON payExtra, picks a cost from a one-shot override in m_paySet or from the shared
 * m_PayItemList catalog, and hands off to PayByOther on the handler's thread. Results come back
 * through onBillingFinish, which reads receiptId and itemId from payExtra and sends either a
 * completed or a canceled message. The catalog is filled by getPriceToDisplay and setPayItemInfo,
 * and onCreate must run before any payment so that mHandler exists.
 */
package com.jallatro.rawsniper.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.widget.Toast;

import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;
import com.talletra.sdk.ChannelGameSdk;
import com.privera.android.horque.NativeBindings;
import com.jallatro.pay.util.CheckPayOrderId;
import com.jallatro.rawsniper.JallatroManage;
import com.jallatro.riskSnipe.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JallatroPay {

	/**
	 * Result codes for onBillingFinish and getStringPayResult; result_fail_unknow (2) and
	 * result_cancel_iap (4) have no case of their own and fall into the default branches there.
	 */
	public static final int result_suc = 0;
	public static final int result_fail = 1;
	public static final int result_fail_unknow = 2;
	public static final int result_cancel = 3;
	public static final int result_cancel_iap = 4;
	public static final int result_paying = 5;
	
	private static final String TAG = "KK";
	private Context m_context = null;
	private PayChooseDlg m_choosePayDlg = null;
	private WateDlg m_wateDlg = null;
	/**
	 * These labels stay empty until the constructor loads them from string resources with a
	 * non-null context.
	 */
	public static String paytype_str_alpay 		= "";
	public static String paytype_str_weixin 	= "";
	public static String paytype_str_message 	= "";
	public static String paytype_str_bankcard 	= "";
	public static String paytype_str_rechargeCard 	= "";
	public static String paytype_str_sdk 	= "";
	/**
	 * paytype_default and paytype_message are both 0, so a switch can name only one of them as a
	 * case.
	 */
	public static final int paytype_default				= 0;
	public static final int paytype_message				= 0;
	public final static int paytype_alipay 				= 1;
	public final static int paytype_weixin 				= 2;
	public final static int paytype_other 				= 3;
	public final static int paytype_bankCard 			= 4;	
	public final static int paytype_rechargeCard 		= 5;
	/**
	 * Static and shared by all callers; it is created in the constructor, so the static catalog
	 * methods need getInstance to have run with a non-null context first.
	 */
	private static ArrayList<PayItem> m_PayItemList;
	/**
	 * Each entry is {itemId, type, cost} and is read through payset_id (0), payset_type (1) and
	 * payset_cost (2).
	 */
	private ArrayList<String[]> m_paySet  = new ArrayList<String[]>();  
	private static final int payset_type = 1;
	private static final int payset_cost = 2;
	private static final int payset_id = 0;
	static Handler mHandler;
	
	private static JallatroPay m_instance = null;
	/**
	 * An item registered without details keeps the placeholder name and the price "9999999" until
	 * setPayItemInfo replaces them.
	 */
	public static class PayItem {
		public String bundleID = "";
		public String name = "暂无此商品";
		public String price = "9999999";

		public PayItem(String bundle) {
			bundleID = bundle;
		}

		public PayItem(String bundle, String name, String price) {
			bundleID = bundle;
			this.name = name;
			this.price = price;
		}
	}
	/**
	 * With a null context this returns before loading PayConfig, the item list and the labels, so
	 * all of them stay unset.
	 */
	private JallatroPay(Context context){	
		m_context = context;
		if(context==null){
			return;
		}
		PayConfig.getInstance(context).init();
		m_PayItemList = new ArrayList<PayItem>();
		paytype_str_message = context.getResources().getString(R.string.pay_type_message);
		paytype_str_weixin 	= context.getResources().getString(R.string.pay_type_weixin);
		paytype_str_alpay 	= context.getResources().getString(R.string.pay_type_alpay);
		paytype_str_bankcard= context.getResources().getString(R.string.pay_type_bankcard);
		paytype_str_rechargeCard = context.getResources().getString(R.string.pay_type_rechargeCard);
		paytype_str_sdk = context.getResources().getString(R.string.pay_type_sdk);

		// On API 16 and above this lifts every StrictMode thread check for the calling thread.
		if(Build.VERSION.SDK_INT > 15){
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}		
	}
	/**
	 * The first call fixes the instance, and later arguments are ignored; a null activity falls
	 * back to JallatroManage.getMainActivity().
	 */
	public static JallatroPay getInstance(Activity aty){
		if(m_instance != null){
			return m_instance;
		}
		if(aty==null){
			m_instance = new JallatroPay(JallatroManage.getMainActivity());
		}else{
			m_instance = new JallatroPay(aty);
		}
		return m_instance;
		
	}
	/**
	 * 配置支持的支付方式
	 * @param isShowMessagePay
	 * @param isShowAliPay
	 * @param isWeiXinPay
	 */
	private static 	boolean m_isShowMesagePay = false;// 是否显示短信计费
	private static	boolean m_isShowAliPay = true;// 是否显示支付宝计费
	private static	boolean m_isShowWeiXinPay = true; // 是否显示微信计费
	public static void configPay(boolean isShowMessagePay , boolean isShowAliPay , boolean isWeiXinPay){
		m_isShowMesagePay = isShowMessagePay;
		m_isShowAliPay = isShowAliPay;
		m_isShowWeiXinPay = isWeiXinPay;
	}
	
	public void onCreate(Activity currentActivity) {
		// The handler binds to the calling thread's looper; payByOther posts to it, so payments
		// started before this line throw and are reported as result_fail_unknow.
		mHandler = new Handler();
	}

	public void onPause(Activity currentActivity) {
		PayByOther.onPause(currentActivity);
	}

	public void onResume(Activity currentActivity) {
		PayByOther.onResume(currentActivity);
	}

	public void onRestart(Activity currentActivity) {
	}

	public void onDestroy(Activity currentActivity) {

	}

	public void onStart(Activity currentActivity) {
	}

	public void onStop(Activity currentActivity) {
	}

	public void finish(Activity currentActivity) {

	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		JallatroManage.printLog("xiaoaopay---------onActivityResult");
	}

	public void onNewIntent(Intent intent) {
	}

	/**
	 * A null or empty id, or no network, sends COMMERCE_PURCHASE_CANCELED with paid=false and
	 * canceled=true and returns; the dialog is shown because isShow is true.
	 */
	public void order(final Activity aty,String ItemId, String key) {
		boolean isShow = true;
		
		if(ItemId ==null || ItemId.equals("") || !checkNetWithNotice(aty, isShow)){
			JallatroManage.printLog("order purchaseId error = " + ItemId);	
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_CANCELED", key, false , true);
			return;
		}
		
		try{
			getItemPurchaseId(ItemId);
			final String name 		= getItemDescribe(ItemId);
			final int itemCost 	= getItemCost(ItemId);
			JallatroManage.printLog("JallatroPay->order: purchaseId=" + ItemId + " cost=" + itemCost + " name=" + name);			
			
			final String payExtra = getPayExtraInfo(ItemId,key);
			
 			// An override set by setPayType wins over the catalog cost. For example {"a","1","0"}
 			// keeps the catalog cost, because a cost of 0 means "use getItemCost".
 			String[] payset = isPayTypeSet(ItemId);
			if(payset != null){			
				int cost = Integer.parseInt(payset[payset_cost]);		
				if(cost==0){
					cost = getItemCost(ItemId);
				}
				int payType = Integer.parseInt(payset[payset_type]);	
				if(payType == paytype_message){
					payByOther(aty, ItemId, key, cost, name,payExtra);
				}
				else{
					payByOther(aty, ItemId, key, cost, name,payExtra);
				}
				
				JallatroManage.printLog("paySet: size=" +m_paySet.size());
				// Removing the entry makes an override apply to one order only; other entries for
				// the same id stay for later orders.
				m_paySet.remove(payset);
				JallatroManage.printLog("paySet: size=" +m_paySet.size());
			}
			else{
				payByOther(aty, ItemId, key, itemCost, name,payExtra);
			}
		}catch(Exception e){
			// A JSONException from getPayExtraInfo or a NumberFormatException from a non-numeric
			// override lands here and is reported as a cancel, as in the early-return path.
			boolean isPaid = false;
			boolean isCanceled = true;
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_CANCELED", key, isPaid , isCanceled);
			e.printStackTrace();
		}
		
		
	}
	public void showPayH5(final Activity aty,String purchaseId, final String key,int type, String name,String payExtra){
		JallatroManage.printLog("H5支付: " + name + "=" + type);
		JallatroManage.getTeamID();
		Toast.makeText(aty, "支付0", Toast.LENGTH_SHORT).show(); 
	}
	/**
	 * 其他类型支付
	 */
	public void payByOther(final Activity aty,final String purchaseId,final String key,final int cost, final String name,final String payExtra){		
		// A fresh 16-character order id is made for each call; it is passed to PayByOther and, on
		// failure, to onBillingFinish as its key.
		final String orderId = CheckPayOrderId.getInstance().getUUIDOrderId(16);
		try{
			// PayByOther runs on mHandler's thread, not on the caller's.
			mHandler.post(new Runnable(){
				public void run(){
					PayByOther.getInstance(aty);
					PayByOther.order(aty, purchaseId, key, name, cost, orderId, payExtra);
				}
			});
		}catch(Exception e){
			// Only a failure to post is caught here; exceptions inside run() are not caught by
			// this block.
			onBillingFinish(JallatroPay.result_fail_unknow,payExtra,orderId,JallatroPay.paytype_other);
		}
		
	}
	public static boolean checkNetWithNotice(Context context,boolean isShowNotice){
		JallatroManage.printLog("checkNetWithNotice");
		// With no connection it returns false, and it shows CheckNetDlg only when isShowNotice is
		// true.
		if(!PubUtils.IsHaveInternet(context)){
			if(isShowNotice){
				new CheckNetDlg(context).show();
			}
			return false;
		}
		return true;
	}
	/**
	 * 计费流程结束时调用
	 * 
	 * @param result
	 *            表示计费是否成功：result_suc 成功、 result_fail计费失败、result_fail_unknow计费结果未知(可能成功也可能失败) 、
	 *            result_cancel取消支付、result_paying支付中
	 * @param payExtra
	 *            支付附加信息(JSON)，含 receiptId 与 itemId
	 */

	public void onBillingFinish(int result, String payExtra, String key, int payType) {	
		JallatroManage.printLog(TAG ,"billing finish, status result = " + result
				+ " payExtra=" + payExtra
				+ " tradeID=" + key
				+ " payType=" + payType );
		String _key,_itemId;
		try {
			// The reported ids come from the JSON in payExtra, not from the key parameter, which
			// is only logged.
			JSONObject data = new JSONObject(payExtra);
			_key = data.getString("receiptId");
			_itemId = data.getString("itemId");
			JallatroManage.printLog(TAG, " itemId=" + _itemId + " key=" +_key + " payType=" + payType);
		
		}  catch (JSONException e) {
			e.printStackTrace();
			// If payExtra is not valid JSON or lacks either field, no native message is sent at
			// all.
			return;
		}
		
		// Only result_suc sends COMMERCE_PURCHASE_COMPLETED; every other code sends
		// COMMERCE_PURCHASE_CANCELED with paid=false.
		switch(result){
		case result_suc://0= 成功
			JallatroManage.showToast("订单已提交", Toast.LENGTH_LONG);
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_COMPLETED", _itemId, _key,payExtra,"newpay");
			break;
		case result_fail://1=失败
			JallatroManage.showToast("支付失败", Toast.LENGTH_LONG);
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_CANCELED", _key, false , false);
			break;
		case result_cancel://3=取消
			JallatroManage.showToast("取消支付", Toast.LENGTH_LONG);
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_CANCELED", _key, false , false);
			break;
		case result_paying://5=支付中
			JallatroManage.showToast("已有支付进行中", Toast.LENGTH_LONG);
			// result_paying is the only branch that sets canceled=true, matching the early cancel
			// in order.
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_CANCELED", _key, false , true);
			break;
		// Reached by result_fail_unknow, result_cancel_iap and any unknown code.
		default://其他=失败
			JallatroManage.showToast("支付失败", Toast.LENGTH_LONG);
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_CANCELED", _key, false , false);
			break;
		}
	}
	/**
	 * Builds the payExtra JSON that onBillingFinish later parses; receiptId carries the caller's
	 * key.
	 */
	private String getPayExtraInfo(String itemId,String key) throws JSONException {
		JSONObject json =  new JSONObject();
		try {
				// Each key is added once to a new object, so accumulate stores a plain value here
				// rather than an array.
				json.accumulate("receiptId", key);
				json.accumulate("gameId", JallatroManage.getGameId() );
				json.accumulate("channel",JallatroManage.getChannelId());
				json.accumulate("version", JallatroManage.getGameVersion());
				json.accumulate("itemId", itemId);
				json.accumulate("TeamID", JallatroManage.getTeamID());
		} catch (JSONException e) {
			JallatroManage.printLog(TAG , "getPayExtraInfo json=" + json.toString());
			e.printStackTrace();
			JallatroManage.printLog("getPayExtraInfo error");
			// The exception is rethrown so that order reports a cancel.
			throw e;
			
		}
		return json.toString();
	}
	@SuppressWarnings("all")
	private void checkBillingFail(String m_key ,String itemId,int payType ,String payExtra){		
			JallatroManage.printLog(TAG ,"checkBillingFail m_key=" + m_key + " itemId=" + itemId);
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_CANCELED", m_key ,false ,false);			
	}
	private static void updatePayConfig(){
		JallatroManage.printLog("updatePayConfig");
	}
	/**
	 * 退出游戏询问
	 */
	public void onExit(Activity currentActivity) {
		JallatroManage.printLog("onKeyBack");
		XLog.v("退出了。。。。");
		ChannelGameSdk.getInstance().showExit(currentActivity);
	}
	/**
	 * 通知游戏弹出退出询问
	 */
	public void promptToQuit(Activity currentActivity) {
		JallatroManage.printLog("promptToQuit");
		NativeBindings.SendNativeMessage("PROMPT_TO_QUIT");
	}	
	// 结束主Activity并退出进程
	public static void _exit(Activity aty) {
		
		JallatroManage.printLog("exit");
		JallatroManage.getMainActivity().finish();
		System.exit(0);
	}
	// 直接退出进程
	public static void exitFromNative() {
		System.exit(0);
	}
	public void showTimeOutDlg(String msg){
		new AlertDialog.Builder(m_context)
				.setMessage(msg)
				.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
	public void showWateDlg(String msg){
		// The old dialog is dismissed first, so at most one wait dialog is tracked in m_wateDlg.
		this.dismissWateDlg();
		m_wateDlg  = new WateDlg(m_context, 1.0f, msg);
		m_wateDlg.show();
	}    
	public void dismissWateDlg(){
		if(m_wateDlg !=null){
			m_wateDlg.dismiss();
			m_wateDlg = null;
		}
	}    
	private String getPayTypeDescirbe(int type){
		// Types without a case, such as paytype_other (3), keep this default text.
		String typeDescirbe = "短信";
		switch(type){
		case paytype_alipay:
			typeDescirbe = JallatroManage.getMainActivity().getString(R.string.pay_type_alpay);
			break;
		case paytype_message:
			typeDescirbe = JallatroManage.getMainActivity().getString(R.string.pay_type_message);
			break;
		case paytype_weixin:
			typeDescirbe = JallatroManage.getMainActivity().getString(R.string.pay_type_weixin);
			break;
		case paytype_rechargeCard:
			typeDescirbe = JallatroManage.getMainActivity().getString(R.string.pay_type_rechargeCard);
			break;	
		case paytype_bankCard:
			typeDescirbe = JallatroManage.getMainActivity().getString(R.string.pay_type_bankcard) ;
			break;
		} 
		return typeDescirbe;
		
	}
	/**
	 * Entries are appended without a duplicate check; isPayTypeSet uses the first match.
	 */
	public void setPayType(String ItemId,String type,String cost){	
		m_paySet.add(new String[]{ItemId,type,cost});
	
	}
	private String[] isPayTypeSet(String ItemId){
		for(String[] strings : m_paySet ){
			if(ItemId.equals(strings[payset_id])){
			
				return strings;
			}
		}
		return null;
	}
	/**
	 * 根据商品名称获取bundle id
	 * @param purchaseId
	 * @return
	 */
	public static String getItemPurchaseId(String purchaseId ){
		// String.replace changes every occurrence, and getGamePurchaseId does the reverse mapping.
		return purchaseId.replace("google.free", "android");
	}
	
	public static String getGamePurchaseId(String purchaseId ){
		return purchaseId.replace("android",	 "google.free");
	}
	public void onInitFinish(String json){
	}
	public void onGetPruductInfo(){
	}
	public static void getPriceToDisplay(String bundle) {   
		// Registers a placeholder entry, then asks native code for its details, which arrive
		// through setPayItemInfo.
		m_PayItemList.add(new PayItem(bundle));
		NativeBindings.SendNativeMessage("GET_PAY_ITEM_INFO", bundle);
	}   

	/**
	 * @param bundle
	 * @param name
	 * @param price,单位为分 
	 */
	public static void setPayItemInfo(String bundle, String name, String price){    
		// The price list is sent only when the matched bundle is the last entry in the list, so
		// the last item registered should be answered last.
		for (int i = 0; i < m_PayItemList.size(); i++) {         
			PayItem pt = m_PayItemList.get(i);             
			if (pt.bundleID.equals(bundle)) {                 
				if (!"".equals(name)) {                         
					pt.name = name;                 
				}              
				// A "0" or empty price keeps the old price, and an empty name keeps the old name.
				if (price.equals("0") == false &&!"".equals(price)){                 
					pt.price = price;                 
				}              
				if (i == m_PayItemList.size() - 1) {                     
					setPriceToDisplay();                 
				}              
			}     
		}

	}    
	private static void setPriceToDisplay() {      
		ArrayList<String> priceList = new ArrayList<String>(m_PayItemList    
				.size());
		for (PayItem pt : m_PayItemList) {         
			priceList.add(pt.bundleID); 
			//取到的价格是分，要转化成元，且元单位为整数
			String _tmpPrice;
			// Prices are in fen, and a non-numeric price throws NumberFormatException here.
			int _price = Integer.parseInt(pt.price);
			// Whole yuan uses integer division, so 250 becomes "2" and 199 becomes "1"; below 100
			// a float is used, so 50 becomes "0.5".
			if (_price>=100) {
				_tmpPrice = String.valueOf((_price/100));
			}else {			
				_tmpPrice = String.valueOf(_price/100f);
			}
			priceList.add(_tmpPrice + "元");
		}     
		// The message alternates bundle id and price text, e.g. {"id1","2元","id2","0.5元"}.
		if (priceList.size() > 0) {         
			NativeBindings.SendNativeMessage("COMMERCE_PRODUCT_INFO_REQUEST_COMPLETED", priceList.toArray(new String[0]));     
		}     
		priceList.clear();     
	} 
	/**
	 * 获取唯一id
	 * @param context
	 * @return
	 */
	public static String getUniqueOrderId(Context context) {         
		// The result has the form gameId_channelId_version_millis.
		StringBuffer id = new StringBuffer();
		id.append(JallatroManage.getGameId()).append("_");
		id.append(JallatroManage.getChannelId()).append("_");
		id.append(JallatroManage.getGameVersion()).append("_");
		id.append(System.currentTimeMillis());
		return id.toString();
	}
		/**
	 * 根据商品名称获取价格，单位分
	 * @param bundle
	 * @return
	 */
    public static int getItemCost(String bundle){
    	// The first entry with a matching bundleID wins, so duplicates from repeated
    	// getPriceToDisplay calls are shadowed.
    	for (PayItem pt : m_PayItemList) {
			if (pt.bundleID.equals(bundle)) {
				return Integer.parseInt(pt.price);
			}
		}
		// For an unknown bundle this returns 999999, which order then uses as the cost.
		return 999999;    	
    }
	/**
	 * 根据商品名称获取描述
	 * @param bundle
	 * @return
	 */
    public static String getItemDescribe(String bundle){
    	for (PayItem pt : m_PayItemList) {
			if (pt.bundleID.equals(bundle)) {
				return pt.name;
			}
		}
		// For an unknown bundle the name sent to PayByOther is empty.
		return "";    	
    }
	/**
	 * 返回支付结果
	 * @param result
	 * @return
	 */
	public static String getStringPayResult(int result){
		// result_fail_unknow, result_cancel_iap and unknown codes all give "失败".
		String resultDesp = "失败";
		switch(result){
		case result_suc://0= 成功
			resultDesp = "成功";
			break;
		case result_fail://1=失败
			resultDesp = "失败";
			break;
		case result_fail_unknow://2=未知
			resultDesp = "失败";
			break;
		case result_cancel://3=取消
			resultDesp = "取消";
			break;	
		case result_paying://5=支付中
			resultDesp = "支付中";
			break;	
		} 
		return resultDesp;
	}
	/**
	 * This returns false for any item id.
	 */
	public boolean isCanPayByMessage(String ItemId){
		return false;	
	}

}
