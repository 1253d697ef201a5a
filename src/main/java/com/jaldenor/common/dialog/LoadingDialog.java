/*
 * Full-screen dialog that only shows the named loading layout and adds no buttons or listeners.
 * The caller closes it with dismiss.
 */
package com.jaldenor.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.jaldenor.common.tools.PubUtils;

public class LoadingDialog extends Dialog {

    private final String TAG = "aokeji";
    private Activity mContext;

    /**
     * Needs an Activity context, or the cast throws.
     */
    public LoadingDialog(Context context) {
        super(context, PubUtils.getIdentifier(context, "FullScreenDialog", "style"));
        mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the dialog appear over the lock screen and switch the screen on.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(PubUtils.getIdentifier(mContext, "xo_red_loading", "layout"));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
