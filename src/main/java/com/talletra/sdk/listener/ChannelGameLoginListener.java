package com.talletra.sdk.listener;

/**
 * Receives the channel login result with the channel user id and nickname.
 */
public interface ChannelGameLoginListener  {
	
	/**
	 * @ 说明 : 回调方法
	 *
	 * @param resultCode
	 *            返回结果
	 * @param uid
	 *            渠道用户id
	 * @param nickname
	 *            渠道用户昵称
	 */
	public void complete(int resultCode, String uid, String nickname);
}
