/*
 * Full-screen dialog showing the explanation layout ys_activity_realname_desc, opened from
 * RealNameDialog's description text; closing it returns to the verification form underneath.
 */
package com.jallatro.yshang.client.realname;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jaldenor.common.tools.PubUtils;
import com.jallatro.sdk.login.helper.ResourceUtils;

public class RealNameDescDialog extends Dialog {

    private ImageView imgBack;

    private Context mContext;

    public RealNameDescDialog(Context context) {
        super(context, PubUtils.getIdentifier(context, "YS_FullScreenDialog_new", "style"));
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutResId(mContext,"ys_activity_realname_desc"));
        // The layout must contain imgBack, and because RealNameDialog opens this dialog as
        // non-cancelable, tapping that image is how it closes.
        imgBack = (ImageView) findViewById(ResourceUtils.getIdsResId(mContext,"imgBack"));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
