/*
 * Tells the game the verification outcome and a minor's online time.
 */
package com.jallatro.yshang.client.realname;

public interface RealNameCallback {

    void success(RealNameModel message);
    void fail();
    void cancel();

    /**
     * 未成年人游戏在线时长
     */
    void onlineTime(int onlineTime);
}
