/*
 * Shows the first promoted app from HttpClientManager.getaloneList() as a tappable icon with its
 * title, and downloads that app when the icon is tapped. The constructor adds one to the display
 * count stored under the given id through LogDB.putCtcs. onCreate decodes the icon file, builds
 * the view and logs type "3" for the shown ad. The inner listener dismisses the dialog, finds the
 * list entry whose ad id equals the tapped view's id, hands it to DownLoadUtil and logs type "0".
 * The list must be non-empty, which ShowAloneAdDialog checks before building the dialog.
 */
package com.jallatro.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.listenertest.R;
import com.jallatro.client.DownLoadUtil;
import com.jallatro.client.HttpClientManager;
import com.jallatro.client.LogDB;
import com.jallatro.client.TgGameBean;

import java.util.List;

public  class ALoneAdDialog extends Dialog {

	private LinearLayout linearLayout;
	private Context context;
	private String tgid;
	private String text;

	public ALoneAdDialog(Context context,String tgid,String text) {
		super(context);
		this.context = context;
		this.tgid = tgid;
		this.text = text;
		// The count goes up when the dialog is constructed, before show, so each construction
		// counts toward the cap that ShowAloneAdDialog compares against.
		LogDB.getInstance().putCtcs(tgid);
	}
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alonetggame);
		linearLayout = (LinearLayout) findViewById(R.id.category_layout2);
		// The layout's container starts empty so that only the single ad view built below appears
		// in it.
		linearLayout.removeAllViews();
		
		
		// Only the first entry is ever shown, and a null or empty list fails at this point.
		TgGameBean gb = HttpClientManager.getaloneList().get(0);
		
		
		String iconpath = gb.getIconPath();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false; 
		Bitmap bitmap = BitmapFactory.decodeFile(iconpath, options);
		// When the icon file is missing or cannot be decoded, onCreate stops here, so the
		// container stays empty and no display is logged.
		if(bitmap == null) return;
		int hei = bitmap.getHeight();
		int width = bitmap.getWidth();
		
		
		
		
		LinearLayout ly2 = new LinearLayout(getContext());

		
		TextView textview = (TextView)findViewById(R.id.downloadmsg);

		// Null or empty text keeps the message already set in the layout.
		if(text != null && !text.equals("")){
			textview.setText(text);
		}
		
		
		ly2.removeAllViews();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		
		ly2.setVerticalGravity(Gravity.BOTTOM);
		ly2.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		
		ly2.setOrientation(LinearLayout.VERTICAL);
		ly2.setLayoutParams(params);
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setText(gb.getTitle());
		
			ImageView iv = new ImageView(getContext());
			iv.setImageBitmap(bitmap);
			// The ad id becomes the view id so the click listener can find the entry again, and a
			// non-numeric ad id throws NumberFormatException.
			iv.setId(Integer.parseInt(gb.getAdid()));
			iv.setOnClickListener(new DownLoadListener());
			ly2.addView(iv);
			ly2.addView(tv);
			linearLayout.addView(ly2);
			LogDB.getInstance().addTgLog(iv.getId()+"", "3",gb.getApkUrl());


		
		
	}

	
	
	 /**
	  * Looks the bean up again by view id rather than keeping a reference, so it reads the list as
	  * it is at tap time.
	  */
	 class DownLoadListener implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				ALoneAdDialog.this.dismiss();
				Toast.makeText(v.getContext(), "开始下载", Toast.LENGTH_SHORT).show();
				int id = v.getId();
				List<TgGameBean> list = HttpClientManager.getaloneList();
				// If no entry matches, gb3 keeps its unset fields and is still passed to the
				// download and the log.
				TgGameBean gb3 = new TgGameBean();
				for(TgGameBean gb : list)
				{
					if(Integer.parseInt(gb.getAdid()) != id)
						continue;
					gb3.setApkUrl(gb.getApkUrl());
					gb3.setTitle(gb.getTitle());
					gb3.setContent(gb.getContent());
					gb3.setId(gb.getId());
					gb3.setAdid(gb.getAdid());
					break;
				}
				DownLoadUtil.getInstance().downLoadAPK(gb3,context);
				
				LogDB.getInstance().addTgLog(gb3.getAdid(), "0",gb3.getApkUrl());
			}
	}



}
