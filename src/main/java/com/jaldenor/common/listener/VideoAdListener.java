/*
 * Video ad lifecycle callbacks: tracking support, a click, a finished download, a finished install
 * that also carries a platform string, and a completion code; TT and GDT are string constants
 * declared alongside them.
 */
package com.jaldenor.common.listener;

public interface VideoAdListener {
    /**
     * 获取来源类型
     */
    void isSupportTrack(boolean value);

    /**
     * 2、点击回调
     */
    void onAdClicked();

    /**
     * 3、安装开始，回调方法，当点击后下载为0计算。
     */
    void onDownloadFinished(String fileName, String appName);

    /**
     * 4、安装完成
     */
    void onInstalled(String fileName, String appName,String platform);

    String TT = "TT";
    String GDT = "GDT";
    /**
     * 5、是否播放完成.
     */
    void complete(int code);


}
