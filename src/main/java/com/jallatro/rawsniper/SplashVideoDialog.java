/*
 * Plays the app's raw "splash" video full screen. When playback ends or fails, the dialog
 * dismisses itself and calls the listener's complete.
 */
package com.jallatro.rawsniper;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.jaldenor.common.tools.PubUtils;

/**
 * 启动视频，播放结束或出错时关闭并回调
 */
public class SplashVideoDialog extends Dialog {

	private Context mContext;
	private SplashVideoListener listener;

	public SplashVideoDialog(Context context) {
		super(context, PubUtils.getIdentifier(context, "FullScreenDialog", "style"));
		mContext = context;
	}

	/**
	 * Set this before showing the dialog. Without a listener the video still closes, but nothing
	 * is notified.
	 */
	public void setListener(SplashVideoListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(mContext);
		setContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Dialog windows wrap their content by default, so the window itself is also widened to
		// match its parent.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finishVideo();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				finishVideo();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener, and finishVideo runs only once.
				return true;
			}
		});
		videoView.setVideoURI(Uri.parse("android.resource://" + mContext.getPackageName() + "/"
				+ PubUtils.getIdentifier(mContext, "splash", "raw")));
		videoView.start();
	}

	private void finishVideo() {
		dismiss();
		if (listener != null) {
			listener.complete();
		}
	}
}
