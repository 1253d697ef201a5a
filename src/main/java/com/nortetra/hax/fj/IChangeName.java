package com.nortetra.hax.fj;

/**
 * 修改昵称接口
 */
public interface IChangeName
{
	/**
	 * 执行修改昵称返回
	 * code==0修改成功
	 * code==1此昵称已经存在
	 * code==2非法字符
	 * code==3未知错误
	 */
	public void doChangeName(int code);
}
