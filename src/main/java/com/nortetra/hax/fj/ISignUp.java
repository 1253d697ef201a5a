package com.nortetra.hax.fj;

import com.nortetra.pojo.SignUpInfo;

/**
 * 签到
 */
public interface ISignUp
{
	/**
	 * 执行签到
	 * SignUpInfo.state = 0 成功签到
	 * SignUpInfo.state = 1 已签到
	 */
	public void doSignUp(SignUpInfo si);
}
