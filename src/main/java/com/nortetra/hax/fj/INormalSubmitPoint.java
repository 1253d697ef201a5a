package com.nortetra.hax.fj;

/**
 * 正常提交分数接口
 */
public interface INormalSubmitPoint
{
	/**
	 * 执行提交分数接口
	 * msg = -1 服务器异常
	 * msg = 0 未保持最高成绩可修改提交
	 * msg = 1 破纪录可修改提交否则就应该是User.pointNumber
	 */
	public void doSubmitPoint(String msg);
}
