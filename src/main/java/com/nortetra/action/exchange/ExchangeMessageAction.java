/*
 * Hands an exchange message to a pluggable handler: callers take the shared instance, install an
 * IExchangeDo through setDoAction, and doAction then passes the message and its gift list to
 * doExchange.
 */
package com.nortetra.action.exchange;

import com.nortetra.action.AbstractAction;
import com.nortetra.doAction.exchange.IExchangeDo;
import com.nortetra.exception.NoInitDoActionException;
import com.nortetra.message.exchange.ExchangeMessage;

/**
 * 用于兑换处理类实现
 * 
 * 
 * 
 */
public class ExchangeMessageAction extends AbstractAction<ExchangeMessage> {
	private static ExchangeMessageAction action = new ExchangeMessageAction();
	/**
	 * Stays null until setDoAction is called, so doAction throws NoInitDoActionException before
	 * then.
	 */
	private IExchangeDo doAction;

	public ExchangeMessageAction() {
	}

	public static ExchangeMessageAction getInstance() {
		return action;
	}

	@Override
	public void doAction(ExchangeMessage m) throws NoInitDoActionException {
		if (doAction == null) {
			throw new NoInitDoActionException(IExchangeDo.class);
		}
		doAction.doExchange(m.getMsg(), m.getGiftList());
	}

	public void setDoAction(IExchangeDo doAction) {
		this.doAction = doAction;
	}
}
