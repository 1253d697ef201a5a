/*
 * Shows a full-screen "about" dialog tied to an Activity. Its style, layout and some view ids are
 * looked up by name through PubUtils.getIdentifier, and other views use generated R ids. onCreate
 * inflates the layout and wires a close button. It also underlines a clickable text that opens
 * UserPrivacyInfoView, fills in the app version and hides the contact text.
 */
package com.jallatro.rawsniper.about;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldenor.common.tools.PubUtils;
import com.jallatro.riskSnipe.R;

public class UserAboutView extends Dialog {
    /**
     * Kept as an Activity rather than a plain Context because the privacy click handler needs
     * runOnUiThread.
     */
    Activity aContext;

    public UserAboutView(Activity context) {
        super(context, PubUtils.getIdentifier(context, "FullScreenDialog", "style"));
        aContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PubUtils.getIdentifier(aContext, "user_about_dialog", "layout"));
        Button closeBtn = (Button) findViewById(PubUtils.getIdentifier(aContext, "btn_user_cannel", "id"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ysBtn = (TextView) findViewById(PubUtils.getIdentifier(aContext, "btn_ys", "id"));
        // ORs the underline flag into the existing paint flags so that flags already set stay in
        // place.
        ysBtn.getPaint().setFlags(ysBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ysBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting through the Activity means the new dialog is built and shown on the main
                // thread.
                aContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserPrivacyInfoView privacyView = new UserPrivacyInfoView(aContext);
                        privacyView.show();
                    }
                });
            }
        });

        TextView appnameText = (TextView) findViewById(R.id.mry_appname);
        TextView versionText = (TextView) findViewById(R.id.mry_version);
        // The version name is looked up through PubUtils using this app's own package name.
        versionText.setText("版本号：" + PubUtils.getVersionName(aContext, aContext.getPackageName()));
        TextView qqText = (TextView) findViewById(R.id.mry_qq);
        qqText.setText("客服邮箱：service@studio.example");
        // The contact text is filled in but set to GONE, so it is not drawn and takes no layout
        // space.
        qqText.setVisibility(View.GONE);
    }
}
