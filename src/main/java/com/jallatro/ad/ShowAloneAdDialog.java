/*
 * Shows the first entry of the single-ad list only while its stored display count is within its
 * tgcl cap. It then opens the dialog with no title bar and a window width of 600 pixels.
 */
package com.jallatro.ad;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.jallatro.client.HttpClientManager;
import com.jallatro.client.LogDB;
import com.jallatro.client.TgGameBean;

public class ShowAloneAdDialog {
	public void showAloneDialog(Context context,String text) {
		if (HttpClientManager.getaloneList() != null
				&& HttpClientManager.getaloneList().size() > 0) {

			TgGameBean tgb = HttpClientManager.getaloneList().get(0);
			int tgcl = Integer.parseInt(tgb.getTgcl());
			int tgcs = LogDB.getInstance().getCtcs(tgb.getId() + "");
			// The count is read before ALoneAdDialog adds one, so with a cap of 2 the dialog
			// appears at counts 0, 1 and 2, which is three times, and is refused at 3.
			if (tgcl == -1 || tgcs <= tgcl) { // 上限为-1时不限制显示次数
				ALoneAdDialog ad = new ALoneAdDialog(context, tgb.getId() + "",text);
				ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ad.show();
				WindowManager.LayoutParams params = ad.getWindow()
						.getAttributes();
				params.width = 600;
				ad.getWindow().setAttributes(params);
			}
		}
	}
}
