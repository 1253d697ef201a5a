/*
 * Waiting dialog that RealNameDialog shows while a submission is pending, using the
 * YS_waitingDialogStyle theme and the ys_dialog_waiting layout.
 */
package com.jallatro.yshang.client.realname;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.jallatro.sdk.login.helper.ResourceUtils;

public class RealWaitingDialog extends Dialog {

    private Context mContext;

    public RealWaitingDialog(Context context) {
        super(context, ResourceUtils.getStyleResId(context,"YS_waitingDialogStyle"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutResId(mContext,"ys_dialog_waiting"));

        LinearLayout linearLayout = (LinearLayout) findViewById(ResourceUtils.getIdsResId(mContext, "linearLayout"));
        // Drawable alpha runs from 0 to 255, so 200 leaves the background about 78% opaque; the
        // layout must contain linearLayout with a background.
        linearLayout.getBackground().setAlpha(200);
    }
}
