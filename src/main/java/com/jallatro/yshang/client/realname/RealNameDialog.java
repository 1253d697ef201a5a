/*
 * Full-screen form where the player enters a name and ID number for real-name verification.
 * Confirm checks that both fields are non-empty after trimming, sends them through RealPresenter
 * and RealModel, and shows a non-cancelable waiting dialog. The presenter then calls success or
 * fail here, which hide the waiting dialog, notify the game's RealNameCallback and show the
 * message as a toast. A successful reply for an account aged 1 to 17 starts YSdk's shared timer.
 * When isOpenReal is "1", the back image is hidden and the back press is not handed to Dialog.
 */
package com.jallatro.yshang.client.realname;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallatro.yshang.client.YLog;
import com.jaldenor.common.tools.PubUtils;
import com.jallatro.yshang.client.YSdk;
import com.jallatro.sdk.login.helper.ResourceUtils;

public class RealNameDialog extends Dialog implements RealNameView {
    /**
     * 能正常通过
     */
    public static int USER_ADULTS = 0;
    /**
     * 请求失败
     */
    public static int USER_REQEUST_FAIL = -1;
    /**
     * 身份证号码为未成年人，不能通过
     */
    public static int USER_UNDERAGE = -2;
    private RealNameCallback realNameCallback;
    private IRealPresenter realPresenter;

    private EditText editName,editId;
    private TextView txtDesc;
    private Button btnConfirm;
    private ImageView imgBack;
    /**
     * Only "1" makes the form mandatory; any other value, including null or empty (set to "0" in
     * onCreate), keeps the back image.
     */
    private String isOpenReal="0";

    private RealWaitingDialog waitingDialog;

    private Activity mContext;

    /**
     * realNameCallback must be non-null, since cancel, success and fail call it directly; the
     * presenter keeps this dialog as its view, so replies come back through success and fail.
     */
    public RealNameDialog(Activity context,String isReal,RealNameCallback realNameCallback) {
        super(context, PubUtils.getIdentifier(context, "YS_FullScreenDialog_new", "style"));
        mContext = context;
        isOpenReal = isReal;
        this.realNameCallback= realNameCallback;
        if(realPresenter ==null){
            realPresenter = new RealPresenter(mContext,this);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutResId(mContext,"ys_activity_realname"));

        editName = (EditText) findViewById(ResourceUtils.getIdsResId(mContext,"editName"));
        editId = (EditText) findViewById(ResourceUtils.getIdsResId(mContext,"editId"));
        txtDesc = (TextView) findViewById(ResourceUtils.getIdsResId(mContext,"txtDesc"));
        imgBack = (ImageView) findViewById(ResourceUtils.getIdsResId(mContext,"imgBack"));
        btnConfirm = (Button) findViewById(ResourceUtils.getIdsResId(mContext,"btnConfirm"));

        // Created once per onCreate and reused for every submission; it stays up until success or
        // fail dismisses it.
        waitingDialog = new RealWaitingDialog(mContext);
        waitingDialog.setCancelable(false);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String name = editName.getText().toString().trim();
                        String id = editId.getText().toString().trim();

                        // Only emptiness is checked here, and the ID format is left to the server;
                        // a name of only spaces trims to empty and is rejected.
                        if (name.length() == 0) {
                            Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (id.length() == 0) {
                            Toast.makeText(mContext, "身份证信息不能为空", Toast.LENGTH_LONG).show();
                            return;
                        }


                        realPresenter.saveRealName(name, id);
                        waitingDialog.show();
                    }
                });


            }
        });

        txtDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RealNameDescDialog dialog = new RealNameDescDialog(mContext);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });


            }
        });

        try {
            if(PubUtils.isEmpty(isOpenReal)){
                isOpenReal = "0";
            }
            if("".equals(isOpenReal)||isOpenReal==null)
                isOpenReal = "0";

            YLog.v("isReal:"+isOpenReal);
            if(isOpenReal.equals("1")){
                imgBack.setVisibility(View.GONE);
            }
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tells the game the player cancelled before the form closes.
                    realNameCallback.cancel();
                    dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is checked, so repeats and the key-up still go
        // to Dialog's default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (isOpenReal.equals("1")) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void success( final RealNameModel message) {

        try {
            if(waitingDialog!=null)
                waitingDialog.dismiss();
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    realNameCallback.success(message);
                    if (PubUtils.parseInt(message.getAge()) > 0
                            && PubUtils.parseInt(message.getAge()) < 18
                            && !PubUtils.isEmpty(YSdk.getAccountid())) {
                        if (YSdk.timerUtil != null) {
                            YSdk.timerUtil.setTimer(YSdk.refresh, YSdk.refresh, realNameCallback);
                        }
                    }
                    Toast.makeText(mContext, message.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    @Override
    public void fail(final String message) {
        try {
            if(waitingDialog!=null)
                waitingDialog.dismiss();

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    realNameCallback.fail();
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
