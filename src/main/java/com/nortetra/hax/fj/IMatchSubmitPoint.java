package com.nortetra.hax.fj;

/**
 * 赛事提交分数返回
 */
public interface IMatchSubmitPoint
{
	/**
	 * 赛事提交返回接口
	 * code = -2 赛事ID不存在
	 * code = -1 异常
	 * 否则表示提交成功，code表示当前名次
	 */
	public void doSubmitPoint(int place);
}
