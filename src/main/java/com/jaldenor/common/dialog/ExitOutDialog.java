/*
 * Full-screen, non-cancelable quit confirmation whose layout, style and view ids are all looked up
 * by name at run time. Each button dismisses the dialog first and then reports to the
 * ExitOutListener with 0, through exit or cancel. The window is flagged to show over the lock
 * screen and to turn the screen on.
 */
package com.jaldenor.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jaldenor.common.listener.ExitOutListener;
import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;

public class ExitOutDialog extends Dialog {

    private final String TAG = "aokeji";
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    private Activity mContext;

    ExitOutListener listener;

    /**
     * The context must be an Activity, or the cast throws ClassCastException; its resources are
     * used to find the layout ids in onCreate.
     */
    public ExitOutDialog(Context context, ExitOutListener listener) {
        super(context, PubUtils.getIdentifier(context, "FullScreenDialog", "style"));
        mContext = (Activity) context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Views are looked up only after setContentView, because findViewById searches this
        // layout.
        setContentView(PubUtils.getIdentifier(mContext, "pangolin_sdk_quit_dialog", "layout"));
        Button btnQuit = (Button) findViewById(PubUtils.getIdentifier(mContext, "btn_quit", "id"));
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XLog.v(TAG, "退出");
                dismiss();
                listener.exit(0);
            }
        });
        Button btnCancel = (Button) findViewById(PubUtils.getIdentifier(mContext, "btn_cannel", "id"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XLog.v(TAG, "取消");
                dismiss();
                listener.cancel(0);
            }
        });


        TextView tvTitle = (TextView) findViewById(PubUtils.getIdentifier(mContext, "pangolin_sdk_title", "id"));

        // The title view is hidden when PubUtils.isScreenChange reports true for the Activity.
        if (PubUtils.isScreenChange(mContext)) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
