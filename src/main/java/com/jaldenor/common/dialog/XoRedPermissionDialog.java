/*
 * Permission explanation dialog using layouts and ids resolved by name. It fills four TextViews
 * from the HTML strings in content by index, and reports the user's answer to an
 * XopermissionListener. OK dismisses the dialog before calling ok. Close calls cancel but leaves
 * the dialog showing, so together with the non-cancelable setting the user must eventually press
 * OK.
 */
package com.jaldenor.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldenor.common.listener.XopermissionListener;
import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;

public class XoRedPermissionDialog extends Dialog {

    private final String TAG = "aokeji";
    private Activity mContext;

    XopermissionListener listener;
    /**
     * Read by fixed index 0 to 3 in onCreate, so the array needs at least four entries. Each entry
     * is HTML parsed with Html.fromHtml for bold, coloured headings.
     */
    String[] content = new String[]{
            "1.<font color=\"#000000\" ><b>【网络安全日志】</b></font>：当您使用该APP时，根据《网络安全法》要求，我们将收集您的网络安全日志信息;",
            "2.<font color=\"#000000\"><b>【存储-权限】</b></font>：您使用该APP时，为了缓存数据信息，我们需要您授权“存储”权限；",
            "3.<font color=\"#000000\"><b>【获取设备信息-权限】</b></font>：您下载并打开该APP时，我们为防止机器人恶意盗刷金币，需要您提供设备权限，以便我们获取您的设备信息；",
            "4.<font color=\"#000000\"><b>【位置信息-权限】</b></font>：您下载并打开该APP时，基于向您推荐与您地理位置有关的激励活动时，我们需要收集您的地理位置信息；",
    };


    public XoRedPermissionDialog(Context context, XopermissionListener listener) {
        super(context, PubUtils.getIdentifier(context, "FullScreenDialog", "style"));
        mContext = (Activity) context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(PubUtils.getIdentifier(mContext, "xo_red_permission", "layout"));
        Button btnOk = (Button) findViewById(PubUtils.getIdentifier(mContext, "xo_red_p_ok", "id"));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before ok keeps the dialog from staying on screen during the system
                // permission prompt that the listener starts.
                dismiss();
                listener.ok();
            }
        });
        Button btnCancel = (Button) findViewById(PubUtils.getIdentifier(mContext, "xo_red_p_close", "id"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XLog.v(TAG, "取消");
                // No dismiss here, so the dialog stays open after cancel.
                listener.cancel();
            }
        });

        TextView textView = (TextView) findViewById(PubUtils.getIdentifier(mContext, "xo_red_p_info_1", "id"));
        textView.setText(Html.fromHtml(content[0]));

        textView = (TextView) findViewById(PubUtils.getIdentifier(mContext, "xo_red_p_info_2", "id"));
        textView.setText(Html.fromHtml(content[1]));

        textView = (TextView) findViewById(PubUtils.getIdentifier(mContext, "xo_red_p_info_3", "id"));
        textView.setText(Html.fromHtml(content[2]));

        textView = (TextView) findViewById(PubUtils.getIdentifier(mContext, "xo_red_p_info_4", "id"));
        textView.setText(Html.fromHtml(content[3]));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
