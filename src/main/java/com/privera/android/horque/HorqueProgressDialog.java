/*
 * Full-screen, non-cancelable dialog that shows only a centered spinning progress bar. Callers get
 * it already shown from the static show method.
 */
package com.privera.android.horque;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jallatro.riskSnipe.R;

public class HorqueProgressDialog extends Dialog
{    
    public static HorqueProgressDialog show(Context context)
    {

        HorqueProgressDialog dialog = new HorqueProgressDialog(context);
        // The back key and outside touches cannot close it, so whoever calls show must dismiss it.
        dialog.setCancelable(false);


        RelativeLayout layout = new RelativeLayout(context);

    
        dialog.show();
        // Both the window and the added layout fill the screen, so CENTER_IN_PARENT places the bar
        // at the middle of the display.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        dialog.getWindow().setWindowAnimations(android.R.style.Animation);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        
        // Wrap-content size plus the centering rule keeps the bar at its natural size, with 10 px
        // padding on each side.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setPadding(10, 10, 10, 10);
        layout.addView(progressBar, lp);


        return dialog;
    }


    public HorqueProgressDialog(Context context)
    {
        super(context, R.style.NewDialog);
    }
  
}
