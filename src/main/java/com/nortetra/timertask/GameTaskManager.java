/*
 * Holds one lazily created instance that owns a single Timer running HeartBeatTask. run starts the
 * timer only when none exists, and quit cancels it and clears it so a later run can start again.
 */
package com.nortetra.timertask;

import java.util.Timer;

/**
 * 定时任务管理 客户端间隔发送心跳消息
 */
public class GameTaskManager {
	
	private static GameTaskManager instance = null;

	private Timer timer = null;

	public static GameTaskManager getInstance()
	{
		if(instance == null)
			instance = new GameTaskManager();
		
		return instance;
	}
	
	
	public void run()
	{
		// 创建一个定时器
		if(timer == null)
		{
			timer = new Timer();
			// The first heartbeat runs after 50,000 ms, about 50 s, and then every 300,000 ms,
			// which is 5 minutes.
			timer.schedule(new HeartBeatTask(), 50000, 300000);
		}
	}
	
	public void quit()
	{
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
}
