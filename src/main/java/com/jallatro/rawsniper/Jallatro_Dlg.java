/*
 * Builds and shows the game's pop-up dialogs. The payment notice cannot be dismissed by back or by
 * touching outside it, so only its own callbacks close it. The two promotion dialogs show text
 * from EventManager on a fixed background and report whether they appeared.
 */
package com.jallatro.rawsniper;

import android.content.Context;

import com.jallatro.riskSnipe.R;

public class Jallatro_Dlg {
	
	/**
	 * recall and cancelcallback go to NoticePay, which decides when each one runs.
	 */
	public static void showNoticePay(Context context, String name, final callBack_void recall ,callBack_void cancelcallback){
		NoticePay dlg = new NoticePay(context, name, recall, cancelcallback);
		
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		
		dlg.show();
		
	}
	
	@SuppressWarnings("deprecation")
	public static boolean showMiguSummer(){
				
		String migu_info = EventManager.getInstance().getIsShowMgSummer();
	
		// Null or empty text means no promotion is active, so no dialog is built and false is
		// returned.
		if(migu_info==null || "".equals(migu_info)){
			
			return false;
			
		}else {
			
			MiGuSummer dlg = new MiGuSummer(JallatroManage.getMainActivity(), migu_info, JallatroManage.getMainActivity().getResources().getDrawable(R.drawable.xa_migu_bg));
			
			dlg.show();
			
			return true;
			
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public static boolean showPufaBankCard(){
		
		String pufabk_info = EventManager.getInstance().getIsShowPufaBankCard();
	
		if(pufabk_info==null || "".equals(pufabk_info)){
			
			return false;
			
		} else {
			
			// Reuses the MiGuSummer dialog and swaps in the bank-card background.
			MiGuSummer dlg = new MiGuSummer(JallatroManage.getMainActivity(), pufabk_info, JallatroManage.getMainActivity().getResources().getDrawable(R.drawable.xa_pufa_bank_card));
			
			dlg.show();
			
			return true;
			
		}
	
		
	}
	
	/**
	 * A callback with no arguments and no return value, used by showNoticePay.
	 */
	public abstract static class callBack_void{
		
		public abstract void callBack();
		
	}
	
}
