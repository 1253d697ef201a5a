/*
 * Lists every promoted app from HttpClientManager.getList() as an icon button with its title,
 * above two buttons whose texts and listeners the caller can set. A tap copies the matching entry
 * into gb2, logs type "0" and opens a confirm dialog with the title and content, and confirming
 * hands gb2 to DownLoadUtil. A long press dismisses the dialog, logs type "1" and opens the APK
 * URL with an ACTION_VIEW intent. gb2 is shared between ImageListener and downListener, so a
 * confirmation downloads whatever was tapped last.
 */
package com.jallatro.ad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

public class AdDialog extends Dialog {

	private LinearLayout linearLayout;
	/**
	 * Only the five-argument constructor sets this, and LongClickListener and downListener both
	 * depend on it.
	 */
	Context context;
	/**
	 * Replaced by ImageListener on every tap and read by downListener when the download is
	 * confirmed.
	 */
	private TgGameBean gb2;

	public boolean isShow = false;
	
	public int code;
	public int buyType;
	public int needMoney;
	public String ptype;
	public String itemNmae;
	public int need;
	public static int needMod;
	public int haveMoney;
	public String cType;
	String Ad_downUrl;
	Bitmap AD_image;
	String mLeftButtonText;
	String mRightButtonText;
	String mMsg;
	String rUL_Image;
	String mTitle;
	Button mLeftButton;
	Button mRightButton;
	TextView mMsgView;
	TextView mTitleView;
	View.OnClickListener mLeftButtonListener;
	View.OnClickListener mRightButtonListener;
	ImageView ad_image;

	public AdDialog(Context context) {
		super(context);
	}

	/**
	 * The rightButton text and listener go into the mLeft fields and leftbutton's into the mRight
	 * fields. onCreate applies mRight to button1 and mLeft to button2, so leftbutton ends up on
	 * button1.
	 */
	public AdDialog(Context context,String leftbutton, android.view.View.OnClickListener leftButtonListener,
			String rightButton, android.view.View.OnClickListener rightButtonListener) {
		super(context);
		this.context = context;
		this.mLeftButtonText = rightButton;
		this.mRightButtonText = leftbutton;
		this.mLeftButtonListener = rightButtonListener;
		this.mRightButtonListener = leftButtonListener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tggame);

		setTitle("精品推荐");
		linearLayout = (LinearLayout) findViewById(R.id.category_layout);

		
		Button bt1 = (Button)findViewById(R.id.button1);
		Button bt2 = (Button)findViewById(R.id.button2);
		
		// Null or empty text keeps the label from the layout.
		if (mRightButtonText != null && !mRightButtonText.equals("")) {
			bt1.setText(mRightButtonText);
		}
		if (mLeftButtonText != null && !mLeftButtonText.equals("")) {
			bt2.setText(mLeftButtonText);
		}
		// A button without a listener gets closeListener, so it still dismisses the dialog.
		if (mRightButtonListener != null) {
			bt1.setOnClickListener(mRightButtonListener);
		} else {
			bt1.setOnClickListener(new closeListener());
		}
		if (mLeftButtonListener != null) {
			bt2.setOnClickListener(mLeftButtonListener);
		} else {
			bt2.setOnClickListener(new closeListener());
		}
		List<TgGameBean> list = HttpClientManager.getList();

		for(TgGameBean gb : list)
		{
			String iconpath = gb.getIconPath();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false; 
			Bitmap bitmap = BitmapFactory.decodeFile(iconpath, options);
			// Entries whose icon cannot be decoded are skipped and get no button.
			if(bitmap == null) continue;
			int hei = bitmap.getHeight();
			int width = bitmap.getWidth();
			
			
			
			
			LinearLayout ly2 = new LinearLayout(getContext());


			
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
			
			ImageButton bt = new ImageButton(getContext());
			bt.setBackgroundColor(Color.parseColor("#00000000"));//透明
			// The button is held at three times the decoded bitmap size and FIT_XY stretches the
			// image to fill it, for example a 48×40 icon gives a 144×120 button.
			bt.setMaxHeight(hei * 3);
			bt.setMaxWidth(width *3);
			bt.setMinimumHeight(hei*3);
			bt.setMinimumWidth(width * 3);
			// The ad id is the lookup key in both listeners. If two entries share an ad id, the
			// first one in the list wins.
			bt.setId(Integer.parseInt(gb.getAdid()));
			bt.setImageBitmap(bitmap);
			bt.setScaleType(ImageView.ScaleType.FIT_XY);
			bt.setOnLongClickListener(new LongClickListener());
			bt.setOnClickListener(new ImageListener());
			ly2.addView(bt);
			ly2.addView(tv);
			
			
			linearLayout.addView(ly2);
		}
	}
	class ImageListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			List<TgGameBean> list = HttpClientManager.getList();
			// A fresh bean is built on every tap. If no entry matches the view id, its fields stay
			// unset.
			gb2= new TgGameBean();
			for(TgGameBean gb : list)
			{
				if(Integer.parseInt(gb.getAdid()) != id)
					continue;
				gb2.setApkUrl(gb.getApkUrl());
				gb2.setTitle(gb.getTitle());
				gb2.setContent(gb.getContent());
				gb2.setId(gb.getId());
				gb2.setAdid(gb.getAdid());
				break;
			}
			//输出广告点击日志
			LogDB.getInstance().addTgLog(gb2.getAdid()+"", "0",gb2.getApkUrl());

			AlertDialog.Builder builder = new AlertDialog.Builder( new ContextThemeWrapper( v.getContext(),R.style.waitDialog));
			
			// The "&nbsp;" entities become tabs and "<br/>" becomes newlines, so the content reads
			// as plain text. The null listener makes both items display-only.
			builder.setItems(new String[]{gb2.getTitle(),gb2.getContent().replaceAll("&nbsp;","\t").replaceAll("<br/>", "\n")},null);
			
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("下载", new downListener());
			AlertDialog al = builder.create();
			al.show();
			
		}
	}
	
	 class LongClickListener implements View.OnLongClickListener{

		 @Override
		 public boolean onLongClick(View v){
			// Dismissing first removes the list before the browser or downloader takes over.
			AdDialog.this.dismiss();
			Toast.makeText(v.getContext(), "开始下载", Toast.LENGTH_SHORT).show();
			int id = v.getId();
			List<TgGameBean> list = HttpClientManager.getList();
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
			
			LogDB.getInstance().addTgLog(gb3.getAdid(), "1",gb3.getApkUrl());
			
			
				// This uses the context saved by the constructor, not the view's. Returning true
				// consumes the long press, so ImageListener does not also fire.
				Uri uri = Uri.parse(gb3.getApkUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
				
			return true;
		 }
	}
	
	 class closeListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			AdDialog.this.dismiss();
		}
	}
	 
	/**
	 * Reads the shared gb2 at confirm time, so it depends on ImageListener having run first.
	 */
	class downListener implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			DownLoadUtil.getInstance().downLoadAPK(gb2,context);
		}
	}
}
