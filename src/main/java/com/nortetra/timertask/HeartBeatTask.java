/*
 * Sends a heartbeat through HttpClientManager on each timer tick, unless GameClient reports a new
 * message. The mark is the user's mac for login type 0 or the user id for login type 1, and the
 * login type is sent along with it.
 */
package com.nortetra.timertask;

import com.nortetra.GameClient;
import com.nortetra.client.HttpClientManager;
import com.nortetra.message.user.HeartbeatMessage;
import com.nortetra.pojo.User;

import java.util.TimerTask;

public class HeartBeatTask extends TimerTask {

	private HttpClientManager manager = HttpClientManager.getInstance();
	
	/**
	 * The user is fetched once, when the task is created, and one HeartbeatMessage object is
	 * reused on every tick.
	 */
	private User user = GameClient.getInstance().getUser();
	
	private HeartbeatMessage heartbeatMessage = new HeartbeatMessage();
	
	@Override
	public void run() {
		if(!GameClient.getInstance().isNewMessage())
		{
			// For any other login type the mark keeps whatever value it had from an earlier tick.
			if(user.getLoginType() == 0){
				heartbeatMessage.setMark(user.getMac());
			}else if(user.getLoginType() == 1){
				heartbeatMessage.setMark(String.valueOf(user.getId()));
			}
			
			heartbeatMessage.setLoginType(user.getLoginType());
			System.out.println("发送------------");
			manager.sendMsg(heartbeatMessage);
		}
	}

}
