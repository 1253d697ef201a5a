package com.jaldenor.common.listener;

/**
 * Fired when the exit ad screen closes; code tells which path closed it.
 */
public interface ExitOutAdListener {
    /**
     * 【该界面在tt信息流关闭和gdt信息流点击时关闭。】
     * @param code  0:在tt信息流界面关闭，1:在gdt信息流点击时界面关闭
     */
    void complete(int code);
}
