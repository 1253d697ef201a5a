/*
 * Callbacks for a feed ad's lifecycle: whether tracking is supported, a click, a download
 * finishing and an install finishing (both given file and app names), and a final completion code.
 */
package com.jaldenor.common.listener;

public interface InfoFlowAllListener {
    /**
     * 获取来源类型
     */
    void isSupportTrack(boolean value);

    /**
     * 2、点击回调
     */
    void onAdClicked();

    /**
     * 3、安装开始，当点击后下载为0计算。
     */
    void onDownloadFinished(String fileName, String appName);

    /**
     * 4、安装完成
     */
    void onInstalled(String fileName, String appName);

    /**
     * 【该界面在tt信息流关闭和gdt信息流点击时关闭。】
     * @param code  0:在tt信息流界面关闭，1:在gdt信息流点击时界面关闭
     */
    void complete(int code);


}
