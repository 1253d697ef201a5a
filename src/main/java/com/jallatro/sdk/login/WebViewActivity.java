/*
 * Screen that shows one web address in a WebView under a title bar with a back image. The address
 * and title come from the launching Intent's "url" and "title" extras. The layout is resolved
 * through ResourceUtils, which throws on a missing name, while the view ids go through
 * ResourceUtil, which returns 0 for an unknown name, so findViewById then yields null.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallatro.sdk.login.helper.ResourceUtil;
import com.jallatro.sdk.login.helper.ResourceUtils;

public class WebViewActivity extends Activity {

    private Context mContext;
    private WebView webView;
    private TextView txtTitle;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceUtils.getLayoutResId(mContext, "activity_webview"));
        webView = (WebView) findViewById(ResourceUtil.getIdsResId(mContext, "webView"));
        txtTitle = (TextView) findViewById(ResourceUtil.getIdsResId(mContext, "txtTitle"));
        imgBack = (ImageView) findViewById(ResourceUtil.getIdsResId(mContext, "imgBack"));
        // Wide viewport plus overview mode fits the page width to the screen on load.
        // SINGLE_COLUMN narrows the content to the view width, and zoom stays enabled.
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        if (getIntent() != null) {
            // A missing extra comes back as null from getStringExtra.
            String url = getIntent().getStringExtra("url");
            String title = getIntent().getStringExtra("title");
            txtTitle.setText(title);
            webView.loadUrl(url);
            webView.reload();
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing only this activity returns the user to whatever screen launched it.
                finish();
            }
        });
    }

}
