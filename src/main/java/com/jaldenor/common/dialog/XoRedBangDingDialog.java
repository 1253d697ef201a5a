/*
 * Asks the player to bind a phone number. Confirming registers a registration callback on a new
 * LoginModel and opens RegistActivity in "binding" mode. The outcome is passed to the
 * BangDingPhoneListener as a code and a message.
 */
package com.jaldenor.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jaldenor.common.listener.BangDingPhoneListener;
import com.jaldenor.common.tools.XLog;
import com.jallatro.sdk.login.LoginCallBack;
import com.jallatro.sdk.login.LoginModel;
import com.jallatro.sdk.login.RegistActivity;

/**
 * 绑定手机号提示，确认后打开绑定手机界面
 */
public class XoRedBangDingDialog extends AlertDialog {

    /**
     * Result codes sent to the listener: 0 bound, 3 binding failed with the returned message, 1
     * cancelled. accountId is only written to the log.
     */
    public XoRedBangDingDialog(final Activity context, final String accountId, final BangDingPhoneListener listener) {
        super(context);
        setTitle("绑定手机");
        setMessage("为了您的游戏账号安全，请绑定手机号");
        setButton(BUTTON_POSITIVE, "去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                XLog.v("bind phone " + accountId);
                // The callback is registered before startActivity, in the same way
                // LoginJallaTro.openRegist does it, which uses the operation "register" instead of
                // "binding".
                new LoginModel(context).addRegistListener(new LoginCallBack.regist() {
                    @Override
                    public void registSuccess() {
                        listener.result(0, "绑定成功");
                    }

                    @Override
                    public void registFail(String msg) {
                        listener.result(3, msg);
                    }
                });
                Intent intent = new Intent(context, RegistActivity.class);
                intent.putExtra("operation", "binding");
                context.startActivity(intent);
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.result(1, "取消绑定");
            }
        });
    }
}
