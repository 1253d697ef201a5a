/*
 * Callback fired when the splash video dialog closes after playback ends or fails.
 */
package com.jallatro.rawsniper;

public interface SplashVideoListener {
	/**
	 * 启动视频播放结束
	 */
	void complete();
}
