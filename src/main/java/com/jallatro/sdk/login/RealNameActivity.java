/*
 * Real-name verification screen. It checks that a name and an ID number were entered, sends them
 * through LoginPresenter.saveRealName, and shows a waiting dialog until the presenter reports back
 * through success or fail on this RealNameView.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaldenor.common.tools.PubUtils;
import com.jallatro.sdk.login.helper.ResourceUtils;

/**
 * 实名认证界面
 */
public class RealNameActivity extends Activity implements RealNameView {
    private Activity mContext;
    private EditText editName;
    private EditText editId;
    private WaitingDialog waitingDialog;
    private ILoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceUtils.getLayoutResId(mContext, "ys_activity_realname"));
        editName = (EditText) findViewById(ResourceUtils.getIdsResId(mContext, "editName"));
        editId = (EditText) findViewById(ResourceUtils.getIdsResId(mContext, "editId"));
        ImageView imgBack = (ImageView) findViewById(ResourceUtils.getIdsResId(mContext, "imgBack"));
        Button btnConfirm = (Button) findViewById(ResourceUtils.getIdsResId(mContext, "btnConfirm"));
        waitingDialog = new WaitingDialog(mContext);
        // The waiting dialog is not cancelable, so the player cannot dismiss it while the request
        // is pending.
        waitingDialog.setCancelable(false);
        // The activity passes itself as the view, so the presenter's results arrive in success and
        // fail below.
        loginPresenter = new LoginPresenter(mContext, this);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editName.getText().toString().trim();
                String id = editId.getText().toString().trim();
                // Both fields are trimmed first, so input of only spaces counts as empty and
                // nothing is sent.
                if (name.length() == 0) {
                    PubUtils.showToast(mContext, "姓名不能为空", Toast.LENGTH_LONG);
                    return;
                }
                if (id.length() == 0) {
                    PubUtils.showToast(mContext, "身份证信息不能为空", Toast.LENGTH_LONG);
                    return;
                }
                loginPresenter.saveRealName(name, id);
                waitingDialog.show();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void success() {
        waitingDialog.dismiss();
        PubUtils.showToast(mContext, "实名认证成功", Toast.LENGTH_LONG);
        // The screen closes only after success; on failure it stays open so the player can correct
        // the input.
        finish();
    }

    @Override
    public void fail(String msg) {
        waitingDialog.dismiss();
        PubUtils.showToast(mContext, msg, Toast.LENGTH_LONG);
    }
}
