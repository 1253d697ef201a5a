package com.nortetra.doAction.exchange;

import com.nortetra.pojo.task.TaskGift;

import java.util.List;

/**
 * 兑换接口
 */
public interface IExchangeDo
{
	/**
	 * 执行兑换结果
	 * @param msg
	 * @param prizes
	 */
	public void doExchange(String msg,List<TaskGift> prizes);
}
