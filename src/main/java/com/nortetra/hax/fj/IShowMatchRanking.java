package com.nortetra.hax.fj;

import com.nortetra.pojo.UserGamePoint;

import java.util.List;

/**
 * 赛事排行榜显示接口
 */
public interface IShowMatchRanking
{
	/**
	 * 执行提交赛事排行榜接口
	 * msg = -1 服务器异常
	 * 赛事规则
	 */
	public void doRanking(String msg,
			List<UserGamePoint> matchRanking);
}
