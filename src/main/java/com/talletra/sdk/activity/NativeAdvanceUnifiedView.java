/*
 * Keeps one shared instance that renders a template ad into a FrameLayout supplied by the caller.
 * loadExpressAd stores the container, creates and initializes a new MMAdTemplate, and then calls
 * requestAd. requestAd asks for a 1080x1920 template and shows the first returned ad in that
 * container. Every outcome is only logged, so the caller gets no signal of success or failure.
 */
package com.talletra.sdk.activity;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jaldenor.common.tools.XLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class NativeAdvanceUnifiedView {
    /**
     * A single shared instance, so a second loadExpressAd replaces the stored container and
     * template.
     */
    private static NativeAdvanceUnifiedView instance;

    public static NativeAdvanceUnifiedView getInstance() {

        if (instance == null) {

            instance = new NativeAdvanceUnifiedView();
        }
        return instance;
    }


    private String NativeAdsId = "b000062bb4d3d245c4e7a1c17038205f";
    private MMAdTemplate mAdTemplate;
    FrameLayout mContainer;

    public void loadExpressAd(Activity activity, FrameLayout frameLayout) {

        // Must be set before requestAd, which sets padding on it and passes it as the template
        // container.
        mContainer = frameLayout;

        // A new template per call; the previous one is dropped without cleanup.
        mAdTemplate = new MMAdTemplate(activity, NativeAdsId);
        mAdTemplate.onCreate(); // 与广告生命周期保持一致调用
        requestAd();
    }
    private void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // Padding is cleared so the ad uses the full container area.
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
                // A load failure ends the flow here, with nothing reported to the caller.
                XLog.v("原生...error.." + adError.toString());
            }
        }); // 加载广告
    }
}
