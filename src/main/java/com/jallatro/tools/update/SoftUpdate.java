/*
 * Runs an app self-update: checkUpdate stores the listener and APK name and shows a prompt, whose
 * confirm button opens a progress dialog and starts DownloadApkThread to stream the URL into the
 * app's external files "download" folder. Worker threads post SUCCESS, FAILURE or PROGRESS
 * messages to a Handler, which moves the bar, tells the listener and launches the installer on
 * success. A second path, download(), splits the file into byte ranges fetched by DownloadThread
 * instances that write into one preallocated file and keep per-thread offset files for resuming.
 * Those threads block while onPause has set the paused state, until onResume notifies them.
 */
package com.jallatro.tools.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.jaldenor.common.listener.UpateGameListener;
import com.jaldenor.common.tools.PubUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SoftUpdate {
	/**
	 * Values for Message.what that the handler switches on.
	 */
	private static final int FAILURE = 0;
	private static final int SUCCESS = 1;
	private static final int PROGRESS = 2;

	/**
	 * Default name, replaced in checkUpdate by the package name plus ".apk".
	 */
	private String str_appname = "game_version.apk";
	private Long str_version;
	private String _str_downurl = "";
	/* 记录进度条数量 */
	private int progress;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	/**
	 * Counts DownloadThreads that reached the end of their stream; reset to 0 once it equals
	 * threadCount.
	 */
	private int finishThread = 0;
	/* 更新进度条 */
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	/* 下载保存路径 */
	private String mSavePath;
	/**
	 * Static, so the handler calls whichever listener the most recent checkUpdate stored, across
	 * instances.
	 */
	public static UpateGameListener mDownloadListener;

	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	/**
	 * State strings are compared with equals; DOWNLOAD_PAUSE also serves as the monitor for wait
	 * and notifyAll between DownloadThread and onResume.
	 */
	private static final String DOWNLOAD_INIT = "1";
	private static final String DOWNLOAD_ING = "2";
	private static final String DOWNLOAD_PAUSE = "3";
	/**
	 * With one thread, download() gives thread 0 the whole range from 0 to fileLength - 1.
	 */
	private static final int DEFAULT_THREAD_COUNT = 1;
	private Thread[] mThreads;
	private int threadCount = DEFAULT_THREAD_COUNT;

	/**
	 * Running byte total across all DownloadThreads, including offsets restored from their
	 * progress files.
	 */
	private int CurrentProgress;

	private String stateDownload = DOWNLOAD_INIT;

	private Context mContext;

	public SoftUpdate(Context context) {
		this.mContext = context;
	}

	/**
	 * mContext is cast to Activity here, so a Context that is not an Activity throws
	 * ClassCastException.
	 */
	public void checkUpdate(String url,boolean forceUpdate,UpateGameListener listener) {
		mDownloadListener = listener;
		str_appname = PubUtils.getPackageName((Activity) mContext) + ".apk";
		showNoticeDialog(url,forceUpdate);
	}

	private void showNoticeDialog(String url,final boolean forceUpdate) {
		// Stored before any dialog so the download threads read it later.
		_str_downurl = url;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		builder.setMessage("检测到新版本，立即更新吗？");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog(forceUpdate);

			}
		});

		// A forced update gets only the confirm button, and with setCancelable(false) the dialog
		// cannot be left any other way.
		if (!forceUpdate) {
			builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mDownloadListener.onFailer();
					dialog.dismiss();
				}
			});
		}
		Dialog noticeDialog = builder.create();
		noticeDialog.setCancelable(false);//不允许取消对话框
		noticeDialog.show();
	}
	private void showDownloadDialog(final boolean forceUpdate) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		// Layout and progress bar are looked up by resource name at runtime.
		View v = inflater.inflate(PubUtils.getIdentifier(mContext,"xo_red_soft_update", "layout"), null);
		mProgress = (ProgressBar) v.findViewById(PubUtils.getIdentifier(mContext,"update_progress", "id"));
		builder.setView(v);
		if (!forceUpdate) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mDownloadListener.onFailer();
					dialog.dismiss();
					// DownloadApkThread reads this after each write and leaves its loop.
					cancelUpdate = true;
				}
			});
		}
		mDownloadDialog = builder.create();
		mDownloadDialog.setCancelable(false);//不允许取消对话框
		mDownloadDialog.show();
		// The download starts as soon as the dialog is shown.
		downloadApk();
	}

	public boolean getInstallPermission(){
		boolean flag = true;
		// Below Android O install permission is assumed, so true is returned.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			flag = mContext.getPackageManager().canRequestPackageInstalls();
		}
		return flag;
	}

	private void downloadApk() {
		new DownloadApkThread().start();
	}
	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// If storage is not mounted nothing is fetched and no message is sent, but the
				// dialog is still dismissed below.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String sdpath = mContext.getExternalFilesDir(null) + "/";//应用自己的目录，别的应用不能替换安装包
					mSavePath = sdpath + "download/";
					URL url = new URL(_str_downurl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File file = new File(mSavePath);
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(mSavePath,  str_appname);
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					while (true) {
						int numread = is.read(buf);
						count += numread;
						// Example: 512000 bytes read of a 1024000-byte length gives 50.
						progress = (int) (((float) count / length) * 100);
						Message msg = new Message();
						msg.what = PROGRESS;
						msg.obj = CurrentProgress;
						handler.sendMessage(msg);
						// A read of zero or less ends the loop; SUCCESS makes the handler install
						// the file.
						if (numread <= 0) {
							// 下载完成通知安装
							handler.sendEmptyMessage(SUCCESS);
							break;
						}
						fos.write(buf, 0, numread);
						if (cancelUpdate) {
							break;
						}
					}
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(FAILURE);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(FAILURE);
			}
			// Runs after completion, cancellation or a caught exception.
			mDownloadDialog.dismiss();
		}
	}

	public void download(){
		new Thread(){
			public void run(){
				// Created once; later calls reuse the same array.
				if (mThreads == null) {
					mThreads = new Thread[threadCount];
				}
				try {
					String sdpath = mContext.getExternalFilesDir(null) + "/";//应用自己的目录，别的应用不能替换安装包
					mSavePath = sdpath + "download/";
					URL url = new URL(_str_downurl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// 设置客户端的请求信息
					conn.setRequestMethod("GET");
					conn.setReadTimeout(5000);
					conn.setConnectTimeout(5000);
					int responseCode = conn.getResponseCode();
					// Only a full 200 response proceeds; any other code reports FAILURE.
					if (responseCode == 200) {
						int fileLength = conn.getContentLength();
						// 1.本地创建出来一个大小相同的文件
						File file = new File(mSavePath, str_appname);
						// Preallocating the full length lets each thread seek straight to its own
						// range; "rwd" writes content synchronously.
						RandomAccessFile raf = new RandomAccessFile(file, "rwd");
						// 2.设置文件大小
						raf.setLength(fileLength);
						raf.close();
						// 3.平分文件的大小
						int size = fileLength / threadCount;
						for (int x = 0; x < threadCount; x++) {
							int startIndex = x * size;
							int endIndex = (x + 1) * size - 1;
							if (x == threadCount - 1) {
								// 最后一个线程的结束位置
								endIndex = fileLength - 1;
							}
							// 开启线程开始下载文件
							mThreads[x] = new DownloadThread(startIndex, endIndex, x);
							mThreads[x].start();
						}
					} else {
						handler.sendEmptyMessage(FAILURE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAILURE);
				}
			}
		}.start();
	}

	class DownloadThread extends Thread {
		private int startIndex;
		private int endIndex;
		private int threadId;
		private boolean isRunning = true;

		public DownloadThread(int start, int end, int threadId) {
			this.startIndex = start;
			this.endIndex = end;
			this.threadId = threadId;
		}

		@Override
		public void run() {
			try {
				// Per-thread record in the external storage root holding how many bytes this
				// thread wrote in earlier runs.
				File downloadInfoFile = new File(Environment.getExternalStorageDirectory(), threadId + ".txt");
				int alreadyDownloadLength = 0;
				if (downloadInfoFile.exists()) {
					FileInputStream fis = new FileInputStream(downloadInfoFile);
					BufferedReader br = new BufferedReader(new InputStreamReader(fis));
					alreadyDownloadLength = Integer.parseInt(br.readLine());
					// Moves the start forward so the Range request skips bytes already saved.
					startIndex += alreadyDownloadLength;
					CurrentProgress += alreadyDownloadLength;
					handler.sendEmptyMessage(CurrentProgress);
					fis.close();
				}
				// 开始下载
				URL url = new URL(_str_downurl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setReadTimeout(5000);
				conn.setConnectTimeout(5000);
				// HTTP ranges are inclusive, so "bytes=0-2" asks for 3 bytes.
				String range = "bytes=" + startIndex + "-" + endIndex;
				conn.setRequestProperty("Range", range);
				int filelength = conn.getContentLength();
				// Only a 206 partial-content reply is handled; for any other code the thread ends
				// without sending a message.
				int responseCode = conn.getResponseCode();
				// 请求信息成功
				if (responseCode == 206) {
					// 接收返回过来的数据
					InputStream is = conn.getInputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					int total = 0; // 记录本次下载文件的大小
					int progressBytes = 0; // 用于计算进度的读取字节数
					File file = new File(mSavePath, str_appname);
					// Every thread opens the same file and writes only inside its own range.
					RandomAccessFile raf = new RandomAccessFile(file, "rwd");
					// 随机写文件，文件开始写入的位置
					raf.seek(startIndex);
					while (true) {
						len = is.read(buffer);
						if (len == -1) {
							break;
						}
						if (isRunning) {
							raf.write(buffer, 0, len);
							// 通知刷新进度条的数据
							if (mDownloadListener != null) {
								total += len;
								CurrentProgress += len;
								progressBytes += len;
								// Relative to this request's content length, e.g. 300 bytes of a
								// 600-byte range gives 50.
								progress = (int) ((float) progressBytes / filelength * 100);
								Message msg = new Message();
								msg.what = PROGRESS;
								msg.obj = CurrentProgress;
								handler.sendMessage(msg);
							}
							// 记录已下载长度（含以前下载的），暂停时在此等待
							RandomAccessFile raf2 = new RandomAccessFile(downloadInfoFile, "rwd");
							// Rewrites the record at file start after each buffer, so a restart
							// resumes at alreadyDownloadLength + total.
							raf2.write((alreadyDownloadLength + total + "").getBytes());
							raf2.close();
							synchronized (DOWNLOAD_PAUSE) {
								// Checked once per buffer, so a pause takes effect after the
								// current write; wait releases the lock until onResume calls
								// notifyAll.
								if (stateDownload.equals(DOWNLOAD_PAUSE)) {
									DOWNLOAD_PAUSE.wait();
								}
							}
						} else {
							// 下载失败
							handler.sendEmptyMessage(FAILURE);
							break;
						}
					}
					// Also sent after the cancelled branch breaks out; the handler then installs.
					handler.sendEmptyMessage(SUCCESS);
					raf.close();
					finishThread++;
					synchronized (_str_downurl) {
						// The last thread to finish deletes the progress records so a later
						// download starts again from zero.
						if (finishThread == threadCount) {
							// 表示所有的线程都已经执行完毕 说明文件下载完成，就可以删除临时文件了
							for (int x = 0; x < threadCount; x++) {
								File delfile = new File(Environment.getExternalStorageDirectory(), threadId + ".txt");
								delfile.delete();
							}
							finishThread = 0; // 文件下载完成 清空线程完成数
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(FAILURE);
			}
		}

		/**
		 * 取消下载
		 */
		public void cancel() {
			// Read before each write; the next buffer then sends FAILURE and ends the loop.
			isRunning = false;
		}
	}

	/**
	 * Bound to the looper of the thread that builds this object, so the dialog and view calls
	 * below run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message m) {
			if (m.what == SUCCESS) {
				installApk();// 安装APP
				mDownloadListener.onComplete();
				mDownloadDialog.dismiss();
			} else if(m.what == FAILURE) {
				mDownloadListener.onFailer();
			} else if(m.what == PROGRESS) {
				// Uses the shared progress field, not the message object.
				mProgress.setProgress(progress);
			}
		}
	};


	private void installApk() {
		File file = new File(mSavePath, str_appname);
		// A missing file returns quietly, yet the handler still calls onComplete afterwards.
		if (!file.exists()) {
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// From API 24 file URIs cannot be passed to other apps, so a FileProvider content URI with
		// read permission is used.
		if(Build.VERSION.SDK_INT>=24) {//判读版本是否在7.0以上
			install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The authority must match the provider declared for this package.
			Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);//在AndroidManifest中的android:authorities值
			install.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		mContext.startActivity(install);
	}

	protected void onPause() {
		// 暂停下载
		if(mThreads != null) {
			stateDownload = DOWNLOAD_PAUSE;
		}
	}

	protected void onResume() {
		// 继续下载
		synchronized (DOWNLOAD_PAUSE) {
			stateDownload = DOWNLOAD_ING;
			// Wakes every DownloadThread waiting on the monitor so each resumes with its next
			// read.
			DOWNLOAD_PAUSE.notifyAll();
		}
	}
}
