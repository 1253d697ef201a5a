/*
 * Feed-ad completion callback with placement constants 0 to 3, of which its comment says only one
 * may be passed.
 */
package com.jaldenor.common.listener;

public interface InfoFlowListener {
    /**
     * 【该监听共有四个参数，TOP,BOTTOM,LEFT,RIGHT 传入时，推荐传参之一即可，不可同时传入其中两个，会导致信息流广告加载错误！！！】
     */
    int TOP = 0;
    int BOTTOM = 1;
    int LEFT = 2;
    int RIGHT = 3;
    void complete(int complete);
}
