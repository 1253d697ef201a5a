/*
 * Carries message type 62, which redeems an exchange code. decode writes the request fields into
 * the map under the keys mac, gameId, gameVersion, channelId and code. encode reads the reply from
 * the buffer: a state byte, then a message string, and then, only when state is 1, a one-byte
 * count followed by that many TaskGift records, each read by TaskGift.encode. giftList is never
 * cleared, so reading two replies into one instance collects the gifts of both.
 */
package com.nortetra.message.exchange;

import com.nortetra.io.IoBuffer;
import com.nortetra.message.AbstractMessage;
import com.nortetra.pojo.task.TaskGift;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExchangeMessage extends AbstractMessage{
	
	private byte state;
	
	private String msg;
	
	private String mac;
	
	private int gameId;
	
	private String gameVersion;
	
	private String channel;
	
	private String code;
	
	private List<TaskGift> giftList = new ArrayList<TaskGift>();

	public ExchangeMessage() 
	{
		super(62);
	}

	@Override
	public void decode(Map<String, Object> map) 
	{	
		map.put("mac", mac);
		map.put("gameId", gameId);
		map.put("gameVersion", gameVersion);
		// The channel field is sent under the key "channelId", which differs from
		// SXGetAllInfoMessage's "channel" key.
		map.put("channelId", channel);
		map.put("code", code);
	}

	@Override
	public void encode(IoBuffer in) 
	{
		state = in.getByte();
		msg = in.getString();
		// Any state other than 1 reads no gift data, so giftList keeps whatever it already held.
		if(state == 1){
			int size = in.getByte();
			for(int i=0; i<size; i++){
				TaskGift tg = new TaskGift();
				tg.encode(in);
				giftList.add(tg);
			}
		}
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<TaskGift> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<TaskGift> giftList) {
		this.giftList = giftList;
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
	
	
}
