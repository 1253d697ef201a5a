/*
 * Modal loading dialog whose theme, layout and background view are all looked up by name at
 * runtime through ResourceUtils. The host package must therefore ship a style, a layout and an id
 * under the names used here, or building or showing the dialog throws.
 */
package com.jallatro.sdk.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.jallatro.sdk.login.helper.ResourceUtils;

public class WaitingDialog extends Dialog {
    private Context mContext;

    public WaitingDialog(Context context) {
        // The style lookup runs while the superclass constructor is being called, so a missing
        // style raises IllegalArgumentException before the dialog exists.
        super(context, ResourceUtils.getStyleResId(context, "waitingDialogStyle"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutResId(mContext , "dialog_waiting"));
        LinearLayout linearLayout = (LinearLayout) findViewById(ResourceUtils.getIdsResId(mContext, "linearLayout"));
        // An alpha of 200 out of 255 leaves the background about 78% opaque. The layout's
        // linearLayout view needs a background drawable, since getBackground() is used without a
        // null check.
        linearLayout.getBackground().setAlpha(200);//设置载入背景透明度
    }
}
