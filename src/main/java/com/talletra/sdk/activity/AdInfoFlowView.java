/*
 * Keeps one shared instance that shows a small popup at a chosen screen edge and loads a template
 * ad into the popup's template_container. getInstance must run first with an Activity, because the
 * static context it stores is used to inflate the layout, read display size and create the ad.
 * infoFlowNativeExpressAD reuses the popup until closeNativeExpressAD dismisses and clears it.
 * Every call starts a fresh ad load, even if the popup is already showing. Dismissing the popup
 * reports code 0 to the most recently supplied listener.
 */
package com.talletra.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.jaldenor.common.listener.InfoFlowAllListener;
import com.jaldenor.common.tools.XLog;
import com.jallatro.riskSnipe.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class AdInfoFlowView implements PopupWindow.OnDismissListener {

    /**
     * Static, so every caller of getInstance shares one popup, one listener and one ad template.
     */
    private static AdInfoFlowView instance;
    private InfoFlowAllListener listener;
    /**
     * Overwritten on every getInstance call, so later inflation and display reads use the latest
     * Activity passed in.
     */
    private static Activity context;

    public static AdInfoFlowView getInstance(Context ctx) {

        // A Context that is not an Activity fails here with ClassCastException before any instance
        // is created.
        context = (Activity) ctx;
        if (instance == null) {

            instance = new AdInfoFlowView();
        }
        return instance;
    }
    // ===== 信息流 =======
    private int touchX = 0;
    private int touchY = 0;
    /**
     * A null value means the next show call inflates a new layout and builds a new popup.
     */
    private PopupWindow canclePop;
    View contentView = null;

    /**
     * 关闭banner
     */
    public void closeNativeExpressAD() {
        // Clearing the field after dismiss forces the next show to build a new popup; any
        // exception from dismiss is printed and not rethrown.
        XLog.v("关闭banner..." + canclePop);
        try {
            if (canclePop != null) {
                canclePop.dismiss();
                canclePop = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 信息流
     *
     * @param index     0. 顶部 , 1. 底部,2. 左侧 ,3. 右侧, 其他按底部居中
     * @param heigh     弹窗的纵向偏移
     */
    public void infoFlowNativeExpressAD(InfoFlowAllListener listener, int index, int heigh, int width, boolean isDynamicHeight) {
        // Reset so contentView always ends up as the view of the popup used in this call, either
        // freshly inflated or taken from the existing popup.
        contentView = null;
        this.listener = listener;
        if (canclePop == null) {
            //获取自定义布局文件的视图
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_template, null);

            // 创建PopupWindow实例
            canclePop = new PopupWindow(contentView,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
            // The popup is created non-focusable and ignores outside touches, so the activity
            // below keeps input. Turning off clipping lets it extend past the screen edge.
            canclePop.setOutsideTouchable(false);
            canclePop.setClippingEnabled(false);
        } else {
            contentView = canclePop.getContentView();
        }
        // Looked up on every call so requestAd renders into the container of the current popup.
        mContainer = contentView.findViewById(R.id.template_container);
        // If the popup is already visible, index and heigh are ignored and only the ad is
        // reloaded.
        if (canclePop.isShowing() == false) {

            if (index == 0) {

                canclePop.showAtLocation(contentView, Gravity.TOP, 0, heigh);
                touchX = 200;
                // For the top placement, heigh moves both the popup and touchY down.
                touchY = 200 + heigh;

            } else if (index == 1) {

                canclePop.showAtLocation(contentView, Gravity.BOTTOM, 0, heigh);
                touchX = 200;
                // Bottom placement example: with heigh 100 on a 1920-pixel-high display, touchY =
                // 1920 - 300 = 1620.
                touchY = context.getWindowManager().getDefaultDisplay()
                        .getHeight() - (200 + heigh);

            } else if (index == 2) {

                canclePop.showAtLocation(contentView, Gravity.LEFT, 0, heigh);
                touchX = 250;
                touchY = context.getWindowManager().getDefaultDisplay()
                        .getHeight() / 2;

            } else if (index == 3) {

                // Right placement example: on a 1080-pixel-wide display, touchX = 880 and touchY
                // is half the display height.
                canclePop.showAtLocation(contentView, Gravity.RIGHT, 0, heigh);
                touchX = context.getWindowManager().getDefaultDisplay()
                        .getWidth() - 200;
                touchY = context.getWindowManager().getDefaultDisplay()
                        .getHeight() / 2;

            } else {

                // 按照居中对待
                canclePop.showAtLocation(contentView, Gravity.BOTTOM, 0, heigh);
                // Any index other than 0 to 3 is placed at the bottom, with touchX at the
                // horizontal center.
                touchX = context.getWindowManager().getDefaultDisplay()
                        .getWidth() / 2;
                touchY = context.getWindowManager().getDefaultDisplay()
                        .getHeight() - (200 + heigh);
            }
            // Registered only when the popup is shown, so its dismissal reaches onDismiss.
            canclePop.setOnDismissListener(this);
        }

        // Runs in both cases, whether the popup was just shown or was already showing.
        loadInfoFlowExpressAd();
    }
    // 信息流
    private String NativeAdsId = "bfa05071958648861ef32be94c4ac200";
    private MMAdTemplate mAdTemplate;
    FrameLayout mContainer;

    private void loadInfoFlowExpressAd() {
        // Replaces any earlier template without releasing it, so each call issues an independent
        // load.
        mAdTemplate = new MMAdTemplate(context, NativeAdsId);
        mAdTemplate.onCreate(); // 与广告生命周期保持一致调用
        requestAd();
    }

    private void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // Padding is cleared so the ad fills the container.
        mContainer.setPadding(0, 0, 0, 0);
        adConfig.setTemplateContainer(mContainer); // 设置广告样式布局容器，
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> adList) {
                // adList 即是返回给开发者的广告类，详见MMTemplateAd.java
                if (adList.isEmpty()) {
                    // no ad to show
                    XLog.v("原生加载失败...");
                } else {
                    // 对于加载成功的广告，通过传入adInteractionListener展现到容器中
                    adList.get(0)
                            .showAd(new MMTemplateAd.TemplateAdInteractionListener() {

                                @Override
                                public void onAdLoaded() {
                                    XLog.v("native mi onAdLoaded");
                                }

                                @Override
                                public void onAdRenderFailed() {
                                    XLog.v("native mi onAdRenderFailed");
                                }

                                @Override
                                public void onError(MMAdError error) {
                                    XLog.v("native mi onError:" + error.toString());
                                }

                                @Override
                                public void onAdShow() {
                                    XLog.v("native mi onAdShow");
                                }

                                @Override
                                public void onAdClicked() {
                                    // 广告被点击的时候返回
                                    XLog.v("native mi onAdClicked");

                                }

                                @Override
                                public void onAdDismissed() {
                                    XLog.v("native mi onAdDismissed");
                                }


                            });
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError adError) {
                // A load error is only logged, and the popup and listener are left unchanged.
                XLog.v("原生...error.." + adError.toString());
            }
        }); // 加载广告
    }

    @Override
    public void onDismiss() {
        XLog.v("onDismiss ");
        // Reports 0 on every dismissal, including one caused by closeNativeExpressAD.
        listener.complete(0);
    }
}
