package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The plain ad that the MiMo stand-ins load and show: a grey label. An ad needs the network,
 * so a load without a connected network fails as the real SDK's does.
 */
public final class StandInAd {

    private StandInAd() {
    }

    public static MMAdError checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? null : new MMAdError(MMAdError.LOAD_NO_NETWORK, "no network");
    }

    public static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    public static android.view.ViewGroup container(MMAdConfig config) {
        return config.container;
    }

    public static void place(MMAdConfig config, TextView view) {
        config.container.removeAllViews();
        config.container.addView(view);
    }
}
