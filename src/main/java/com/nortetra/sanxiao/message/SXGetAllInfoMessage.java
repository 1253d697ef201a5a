/*
 * Carries message type 103, which fetches the main-screen values: stamina, gold, diamonds, stars
 * and props. decode puts mac, gameId, channel and gameVersion into the request map. encode reads
 * the reply as three ints, physical, gold and pebbel, then two strings, star and props. That order
 * must match what the sender writes. getStars and getProp turn the colon-separated strings into
 * int arrays whenever they are called.
 */
package com.nortetra.sanxiao.message;

import com.nortetra.io.IoBuffer;
import com.nortetra.message.AbstractMessage;
import com.nortetra.util.Utils;

import java.util.Map;

/**
 * 主界面信息 体力,金币,钻石,星星,道具
 */
public class SXGetAllInfoMessage extends AbstractMessage{

	private String mac;
	
	private int physical; /*体力 */
	
	private int gold; 	/* 金币*/
	
	private int pebbel;  /*钻石*/
	
	private String star;
	
	private int gameId;
	
	private String channel;
	
	private String gameVersion;
	
	private String props; /*道具 */
	
	public SXGetAllInfoMessage() {
		super(103);
		
	}

	@Override
	public void decode(Map<String, Object> map) {
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("channel", channel);
		map.put("gameVersion", gameVersion);
	}

	@Override
	public void encode(IoBuffer in) {
		// Reading a field out of order would shift every later value, because the buffer is
		// consumed from front to back.
		this.physical = in.getInt();
		this.gold = in.getInt();
		this.pebbel = in.getInt();
		this.star= in.getString();
		this.props = in.getString();
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getPhysical() {
		return physical;
	}

	public int getGold() {
		return gold;
	}

	public int getPebbel() {
		return pebbel;
	}

	/**
	 * 得到星星数量数组, 各项以冒号分隔
	 */
	public int[] getStars() {
		int[] stars;
		// A null or blank string, or the literal text "null", gives a null array rather than an
		// empty one, so callers must check for null. "3:2:0" gives [3, 2, 0].
		if(star == null || "".equals(star.trim()) || "null".equals(star.trim())) {
			stars = null;
		} else {
			String[] str = star.split(":");
			stars = new int[str.length];
			for(int i=0;i<str.length;i++) {
				// Each piece goes through Utils.parseInt, so how a malformed piece is turned into
				// a number is up to that helper.
				stars[i] = Utils.parseInt(str[i]);
			}
		}
		return stars;
	}

	/**
	 * 得到道具数量数组
	 */
	public int[] getProp() {
		int[] prop;
		// Uses the same rules as getStars: null, blank or "null" gives a null array, and "1:0:4"
		// gives [1, 0, 4].
		if(props == null || "".equals(props.trim())  || "null".equals(props.trim())) {
			prop = null;
		} else {
			String[] str = props.split(":");
			prop = new int[str.length];
			for(int i=0;i<str.length;i++) {
				prop[i] = Utils.parseInt(str[i]);
			}
		}
		return prop;
	}
	
	
	@Override
	public String toString() {
		// Prints the raw star and props strings rather than the parsed arrays.
		return "SXGetAllInfoMessage [physical=" + physical + ", gold=" + gold
				+ ", pebbel=" + pebbel + ", star=" + star + ", props=" + props
				+ "]";
	}

	
}
