/*
 * Full-screen dialog showing a single image; tapping it closes the dialog and opens the given URL
 * with an ACTION_VIEW intent.
 */
package com.jallatro.rawsniper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.jaldenor.common.tools.PubUtils;

/**
 * 活动海报，点击打开活动页面
 */
public class MiGuSummer extends Dialog {

	public MiGuSummer(final Context context, final String url, Drawable background) {
		super(context, PubUtils.getIdentifier(context, "FullScreenDialog", "style"));
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(background);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// If no installed app can handle the URL, startActivity throws
				// ActivityNotFoundException after the dialog has already been dismissed.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		setContentView(imageView);
	}
}
