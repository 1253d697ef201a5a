/*
 * Describes one redeemable code for a game, with a redeemed flag, a lifetime in days and the time
 * it was added. The rewards are held twice: as text in rewardList and as TaskGift objects in
 * giftList. setRewardList parses the text into gifts, and addGift appends a gift and extends the
 * text.
 */
package com.nortetra.pojo.exchange;

import com.nortetra.pojo.task.TaskGift;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 兑换码对象
 */
public class ExchangeCode {
	
	private int id;
	
	private int gameId; // 游戏ID

	private String exchangeCode; // 兑换码
	
	/**
	 * Stored as an int flag; the shown code gives no meaning to particular values.
	 */
	private int isExchange; // 该兑换码是否已经被兑换
	
	private String  rewardList;
	
	private int lifeDay;
	
	private Date addTime;
	
	private List<TaskGift> giftList = new ArrayList<TaskGift>();
	
	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public List<TaskGift> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<TaskGift> giftList) {
		this.giftList = giftList;
	}

	public int getLifeDay() {
		return lifeDay;
	}

	public void setLifeDay(int lifeDay) {
		this.lifeDay = lifeDay;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public int getIsExchange() {
		return isExchange;
	}

	public void setIsExchange(int isExchange) {
		this.isExchange = isExchange;
	}

	public String getRewardList() {
		return rewardList;
	}

	public void setRewardList(String rewardList) {
		this.rewardList = rewardList;
		// "3:10;5:2" yields gifts with id 3 and num 10, and id 5 and num 2. split drops trailing
		// empty pieces, so a final ";" is harmless. A piece without ":" throws
		// ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException. The
		// parsed gifts are appended to the existing list, so calling the setter twice repeats
		// them.
		if(rewardList != null && !rewardList.isEmpty()){
			String[] gg = rewardList.split(";");
			for(String s : gg){
				TaskGift tg = new TaskGift();
				String[] gf = s.split(":");
				tg.setId(Integer.parseInt(gf[0]));
				tg.setNum(Integer.parseInt(gf[1]));
				giftList.add(tg);
			}
		}
	}
	
	public void addGift(TaskGift gift){
		if(gift != null){
			this.giftList.add(gift);
			// The text is appended to in the same ";"-separated form, starting from "" when
			// rewardList is null. Its piece format comes from TaskGift.toString.
			this.rewardList = (this.rewardList == null ? "" : this.rewardList) + gift.toString() + ";";
		}
	}
}
