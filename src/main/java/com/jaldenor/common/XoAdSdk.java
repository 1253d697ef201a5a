/*
 * Wraps a login and game-account SDK singleton behind a single Activity-bound entry point, and
 * gates setup on storage and phone permissions. getInstance stores the Activity and builds the
 * instance once. The constructor then either calls initApp straight away or shows
 * XoRedPermissionDialog, whose OK leads to requestPermission and, when every permission is
 * granted, to initApp. initApp sets isInit and notifies the InitSdkListener, so setInitSdkListener
 * works whether it is called before or after that point. The remaining methods forward to XoSdk,
 * run dialogs on the UI thread, or build QR poster bitmaps.
 */
package com.jaldenor.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.jaldenor.common.dialog.ExitOutDialog;
import com.jaldenor.common.dialog.XoRedBangDingDialog;
import com.jaldenor.common.dialog.XoRedPermissionDialog;
import com.jaldenor.common.listener.BangDingPhoneListener;
import com.jaldenor.common.listener.ExitOutListener;
import com.jaldenor.common.listener.InitSdkListener;
import com.jaldenor.common.listener.UpateGameListener;
import com.jaldenor.common.listener.UserBindWxListener;
import com.jaldenor.common.listener.XopermissionListener;
import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.QRCodeUtil;
import com.jaldenor.common.tools.UIUtils;
import com.jaldenor.common.tools.XLog;
import com.jallatro.sdk.login.UserBind;
import com.jallatro.tools.permissions.OnPermission;
import com.jallatro.tools.permissions.Permission;
import com.jallatro.tools.permissions.XXPermissions;
import com.jallatro.tools.update.SoftUpdate;
import com.brivalin.comm.XoLoginCallBack;
import com.brivalin.comm.XoSdk;

import java.util.List;
import java.util.Timer;

/**
 * 广告SDK
 * 1.初始化广告SDK SDK全局只初始化一次
 */
public class XoAdSdk {

    /**
     * Replaced in the constructor by the package name followed by this suffix, so the literal
     * value only holds before the first getInstance call.
     */
    public static String MESSENGER_INTENT_KEY = ".MESSENGER_INTENT_KEY";


	/**
	 * 单例模式
	 */
	public static XoAdSdk instance;

    /**
     * Set only by initApp; setInitSdkListener reads it to decide whether to fire complete
     * immediately.
     */
    private boolean isInit = false;

	/**
	 * Static and shared by every method, including the static gotoPermissionSettings; the last
	 * Activity passed to getInstance wins.
	 */
	private static Activity mActivity;

	public static int c_width;
	public static int c_height;
	private XoSdk xoSdk;
	InitSdkListener _listener;
	Timer timer = null;

    public static SharedPreferences adsf;

    public static final String START_APP_KEY = "startAppTime";

	/**
	 * The Activity is replaced on every call, even when the instance already exists, and it is
	 * assigned before construction because the private constructor reads mActivity.
	 */
	public static XoAdSdk getInstance(Activity activity) {
		mActivity = activity;
		if (instance == null) {
			instance = new XoAdSdk();
		}
		return instance;
	}


    private XoAdSdk() {
        // The stored start time is written only when the key is empty, so it keeps the first
        // launch time across later launches that use the same preferences file.
        adsf = mActivity.getSharedPreferences("start_App_Time", Context.MODE_PRIVATE);
        MESSENGER_INTENT_KEY = PubUtils.getPackageName(mActivity) + ".MESSENGER_INTENT_KEY";
        xoSdk = XoSdk.getInstance(mActivity);
        isInit = false;
        //设置游戏打开时间
        if (PubUtils.isEmpty(PubUtils.getStringValue(adsf, START_APP_KEY))) {
            PubUtils.setStringValue(adsf, START_APP_KEY, "" + System.currentTimeMillis());
        }
        // Must run last, because initApp may call the listener and needs the SDK fields already
        // set.
        isHasPermission();
    }

    /**
     * If initApp already ran, complete fires here at once; otherwise initApp fires it later, so
     * complete is called once whichever order the calls come in.
     */
    public void setInitSdkListener(InitSdkListener listener) {
        _listener = listener;
        if (isInit) {
            _listener.complete();
        }
    }


	/**
	 * 设置是否开启日志打印
	 *
	 * @param isDebug
	 */
	public static void setDebug(Boolean isDebug) {
		XLog.setDebug(isDebug);
	}

    private void initApp() {
        isInit = true;
        try {
            // The crash reporter is set up only when debug logging is off. Its exception is caught
            // so the listener below is still notified.
            if (!XLog.debug) {
                AdApplication.initBugly(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (_listener != null) {
            _listener.complete();
        }
    }


    /**
     * The dialog can't be dismissed with back. Declining only shows a toast and leaves the dialog
     * open, so the user stays here until they agree.
     */
    private void showPermissionDialog() {
        XoRedPermissionDialog dialog = new XoRedPermissionDialog(mActivity, new XopermissionListener() {
            @Override
            public void ok() {
                XLog.v("同意了");
                requestPermission();
            }

            @Override
            public void cancel() {
                XLog.v("不同意");
                PubUtils.showToast(mActivity, "请您同意授权，否则将无法使用《" + PubUtils.getAppName(mActivity) + "》", 0);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


	/**
	 *  登录
	 */
	public void showLogin(XoLoginCallBack back, boolean isReset, boolean isWeixinLogin) {
        // Only when both flags are true does the call end with loginFail and no view shown. If
        // WeChat login is requested but the check is false, it falls through to the normal login
        // below.
        if (isWeixinLogin && PubUtils.isWeixinAvilible(mActivity)) {
		    //判断是否有微信
		    XLog.v("是微信登录");
		    PubUtils.showToast(mActivity, "此版本暂不支持.");
            back.loginFail("此版本暂不支持.");
		    return;
		}
		if (isReset) {
			// A reset uses silent login with three empty strings, while the two-argument overload
			// passes the user name as the first of them.
			xoSdk.SilentLoginView(back,"","","");
		}else {
			xoSdk.showLoginView(back);
		}
	}

	/**
	 *  重置密码，直接输入账号，重置密码
	 * @param back
	 * @param userName
	 */
	public void showLogin(XoLoginCallBack back, String userName) {
		xoSdk.SilentLoginView(back,userName,"","");
	}


	/**
	 * 绑定微信账号
	 */
	public void userBindWx(UserBindWxListener listener) {

		// With no account id the listener is never called, so callers must not wait on it in that
		// case.
		if (PubUtils.isEmpty(xoSdk.get_accountid())) {
            PubUtils.showToast(mActivity, "用户登录失败，请重新登录。");
            return;
        }

        UserBind bind = new UserBind();
        // The listener gets a new UserBind with no data set here, followed by a toast.
        listener.result(bind);
        PubUtils.showToast(mActivity, "此版本暂不支持.");

	}

    /**
     * 用户注册时绑定构建，绑定chanel
     * @param account 角色id
     * @param ext
     * @param serverid 区服id
     */
    public void subRegisterEvent(String account, String ext, String serverid){
        xoSdk.setAccount(account,ext,serverid);
    }

    /**
     * 用户登录的时候，绑定构建，绑定chanel
     * @param ext
     * @param serverid 区服id
     * @param gamerole 游戏的角色id
     */
    public void subLoginEvent(String ext, String serverid, String gamerole){
        xoSdk.onLogin(ext,serverid,gamerole);
    }


	/**
	 * 显示游戏更新
	 * @param listener
	 */
	public void showGameUpdateView(String downUrl, boolean forceUpdate, UpateGameListener listener) {
		// Posted to the UI thread so the listener and SoftUpdate both run there; an empty URL
		// reports failure without creating SoftUpdate.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (PubUtils.isEmpty(downUrl)) {
					listener.onFailer();
					return;
				}
				SoftUpdate softUpdate = new SoftUpdate(mActivity);
				softUpdate.checkUpdate(downUrl,forceUpdate,listener);
			}
		});
	}

	/**
	 * 生成二维码
	 *
	 * @param urlcontent 地址链接
	 * @param code_width    二维码宽度
	 * @param code_height   二维码高度
	 * @param QrBackColor   二维码黑色部分的颜色（二维码显示的颜色）
	 * @param QrColor       二维码背景颜色
	 * @param centerLogoMap 二维码中心部分图标
	 * @param footerLogoMap 二维码底部图标
	 * @return 生成好的二维码
	 */
	private Bitmap createQRCodeBitmap(String urlcontent, int code_width, int code_height, int QrBackColor, int QrColor, Bitmap centerLogoMap, Bitmap footerLogoMap) {
		// A colour of 0 (Color.TRANSPARENT) is treated as unset: for example QrBackColor 0 becomes
		// Color.RED and QrColor 0 becomes Color.WHITE, so a fully transparent colour can't be
		// requested.
		return QRCodeUtil.createQRCodeBitmap(urlcontent, code_width, code_height, "UTF-8", "H", "", QrBackColor == 0 ? Color.RED : QrBackColor, QrColor == 0 ? Color.WHITE : QrColor, centerLogoMap, 0.2F, footerLogoMap);
	}


	/**
	 * 显示二维码页面
	 *
	 * @param back          背景
	 * @param urlcontent    二维码链接
	 * @param code_width    二维码宽度
	 * @param code_height   二维码高度
	 * @param QrBackColor   二维码黑色部分的颜色（二维码显示的颜色）
	 * @param QrColor       二维码背景颜色
	 * @param centerLogoMap 二维码中心部分图标
	 * @param footerLogoMap 二维码底部图标
	 * @param offsetX 二维码位置偏移x移动
	 * @param offsetY  二维码位置偏移y移动
	 */
	public Bitmap generatePoster(Bitmap back, String urlcontent,int code_width,int code_height,
								 int QrBackColor,  int QrColor, Bitmap centerLogoMap,
								 Bitmap footerLogoMap, final int offsetX, final int offsetY) {
		final Bitmap qrBitmap=  createQRCodeBitmap(urlcontent,code_width,code_height,QrBackColor,QrColor,centerLogoMap,footerLogoMap);
		// The QR bitmap is recycled right after composing, so the returned bitmap must not share
		// its pixels; only the composed result is handed back.
		Bitmap bitmap = UIUtils.toConformBitmap(back,qrBitmap, offsetX, offsetY);
		if (qrBitmap != null) {
			qrBitmap.recycle();
		}
		return bitmap;
	}

	/**
	 * 是否绑定手机
	 * @param listener
	 */
	public void showBangDingPhone(BangDingPhoneListener listener){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Status 1 means no account id. Status 0 from the binding dialog marks the account
				// as bound in XoSdk before the caller's listener sees the result.
				if (PubUtils.isEmpty(xoSdk.get_accountid())) {
					listener.result(1,"账号未登录");
					return;
				}
				XoRedBangDingDialog dialog = new XoRedBangDingDialog(mActivity, xoSdk.get_accountid(), new BangDingPhoneListener() {
					@Override
					public void result(int status, String msg) {
						if (status == 0) {
							xoSdk.setIsBinding("true");
						}
						listener.result(status, msg);
					}
				});
				dialog.setCancelable(false);
				dialog.show();
			}
		});
	}

	public static void onPause(Activity activity) {
		XoSdk.onPause(activity);

	}

	public static void onResume(Activity activity) {
		XoSdk.onResume(activity);
	}

    /**
     * 显示信息通知
     */
    public void showNotification(String title, String content, int notificationIcon, Class<?> activity) {
        // Only logs; no notification is built from the arguments.
        XLog.v("打开通知消息信息。。。");
    }

    public void requestPermission() {
        try {
            // Requests the same two groups that isHasPermission checks, so a full grant here leads
            // to initApp exactly as a prior grant does in the constructor.
            XXPermissions.with(mActivity)
                    .constantRequest()
                    .permission(Permission.Group.STORAGE, Permission.Group.PHONE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            if (all) {
                                XLog.v("获取权限成功");
                                initApp();
                            } else {
                                // A partial grant only logs, so isInit stays false and the
                                // listener is never completed.
                                XLog.v("获取权限成功，部分权限未正常授予");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            XLog.v("获取权限失败" + denied);
                            // The never flag is true only for permanent denial; then the app can
                            // go on only through the system settings screen.
                            if (never) {
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                gotoPermissionSettings();
                            } else {
                                XLog.v("获取权限失败");
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons finish the Activity and end the process, so the settings screen is opened for a
     * later relaunch rather than a return to this app.
     */
    public static void gotoPermissionSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("获取权限被拒绝，为更好的体验游戏，请开启存储和电话权限").setCancelable(false).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                XXPermissions.gotoPermissionSettings(mActivity);
                mActivity.finish();
                System.exit(0);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mActivity.finish();
                System.exit(0);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 判断是否有权限
     */
    public void isHasPermission() {
        // A full grant goes straight to initApp with no dialog shown; anything less shows the
        // explanation dialog first.
        if (XXPermissions.isHasPermission(mActivity, Permission.Group.PHONE, Permission.Group.STORAGE)) {
            XLog.v("已经获取到权限Phone，不需要再次申请了");
            initApp();
        } else {
            XLog.v("还没有获取到权限或者部分权限未授予");
            showPermissionDialog();
        }
    }

    /**
     * 退出弹窗
     */
    public void showExitOut(ExitOutListener listener) {
        // Runs on the UI thread so it can be called from any thread; the listener receives the
        // user's choice.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExitOutDialog exitOutDialog = new ExitOutDialog(mActivity, listener);
                exitOutDialog.setCancelable(false);
                exitOutDialog.show();
            }
        });
    }
}
