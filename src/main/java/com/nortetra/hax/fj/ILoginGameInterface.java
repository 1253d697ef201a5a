package com.nortetra.hax.fj;

/**
 * 游戏登入后书面参数
 */
public interface ILoginGameInterface
{
	/**
	 * 据用户分数修改框框大小
	 * i=-1 异常
	 * i=0表示未签到,默认签到3天
	 * 否则表示分数是多少
	 */
	public void doLogin(long i);
}
