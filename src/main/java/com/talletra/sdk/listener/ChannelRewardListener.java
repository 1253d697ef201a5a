package com.talletra.sdk.listener;

/**
 * RewardView reports 0 only when the reward came before closing.
 */
public interface ChannelRewardListener {
    //play reward video complete callback: 0 播放成功, 1 播放失败
    public void complete(int code);
}
