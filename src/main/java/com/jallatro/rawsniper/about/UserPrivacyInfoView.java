/*
 * Full-screen dialog that loads a fixed web page into the WebView from its layout, with a close
 * button that dismisses it; the style, layout and button id are resolved by name at run time.
 */
package com.jallatro.rawsniper.about;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.jaldenor.common.tools.PubUtils;
import com.jallatro.riskSnipe.R;

public class UserPrivacyInfoView extends Dialog {
    /**
     * A plain Context is enough here because this dialog opens nothing further.
     */
    Context aContext;

    public UserPrivacyInfoView(Context context) {
        super(context, PubUtils.getIdentifier(context, "FullScreenDialog", "style"));
        aContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PubUtils.getIdentifier(aContext, "user_webview_dialog", "layout"));
        Button closeBtn = (Button) findViewById(PubUtils.getIdentifier(aContext, "btn_cannel", "id"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = (WebView) findViewById(R.id.user_login_webview);
        // Loading starts in onCreate, so each new instance fetches the page when it is first
        // shown, not when it is constructed.
        webView.loadUrl("http://www.gamesite.example/qmrule.html");
    }
}
