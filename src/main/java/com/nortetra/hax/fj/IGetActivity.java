/*
 * Callback that receives the list of current game activities.
 */
package com.nortetra.hax.fj;

import com.nortetra.pojo.activity.GameActivity;

import java.util.List;

public interface IGetActivity
{
	/**
	 * 执行获取活动接口
	 */
	public void doGetActivity(List<GameActivity> activitys);
}
