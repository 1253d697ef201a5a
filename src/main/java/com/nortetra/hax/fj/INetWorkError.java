package com.nortetra.hax.fj;

/**
 * 网络异常
 */
public interface INetWorkError
{
	/**
	 * 执行网络异常接口
	 * code １:网络异常
	 * code ２:服务器异常
	 * code ３:解析异常（服务器数据出错）
	 */
	public void doNetWorkError(int code);
}
