/*
 * Loads a rewarded video and shows it as soon as it loads. The result goes to
 * ChannelRewardListener as 0 when the ad closes after a reward was granted. It goes as 1 on load
 * error, show error, skip, or close without a reward. showRewardVideo stores the activity and
 * listener, resets isReward and creates the video object before loadAd runs. Later callbacks read
 * that shared state, so a second call replaces what the first one set.
 */
package com.talletra.sdk.activity;

import android.app.Activity;

import com.jaldenor.common.tools.XLog;
import com.talletra.sdk.ChannelGameSdk;
import com.talletra.sdk.listener.ChannelRewardListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardView {
    private static RewardView instance =null;
    public static RewardView getInstance(){
        if (instance==null){
            instance = new RewardView();
        }
        return instance;
    }
    /**
     * Recreated on each showRewardVideo call; loadAd depends on it being set.
     */
    private MMAdRewardVideo mAdRewardVideo;
    private String AD_TAG_ID = "c10399677e65a4545f621446de5f3625";

    private ChannelRewardListener listener;
    private Activity activity;
    public void showRewardVideo(Activity activity, ChannelRewardListener listener){
        this.activity = activity;
        this.listener = listener;
        // Reset on each call so a reward from an earlier video cannot make this one report 0.
        isReward = false;
        mAdRewardVideo = new MMAdRewardVideo(activity, AD_TAG_ID);
        mAdRewardVideo.onCreate(); // 开发者应该将保持与激励视频类的生命周期一致
        loadAd();
    }
    private boolean isReward = false;
    /**
     * Public, but it relies on activity and mAdRewardVideo set by showRewardVideo, which calls it
     * itself.
     */
    public void loadAd(){
        MMAdConfig adConfig = new MMAdConfig();

        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;

        // Asks for one unit of the reward named by rewardName.
        adConfig.rewardCount = 1;
        adConfig.rewardName = "金币";
        // The user id is read from ChannelGameSdk.miUid when the load starts.
        adConfig.userId = ChannelGameSdk.miUid;
        adConfig.setRewardVideoActivity(activity);

        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                // ad即是加载成功的激励视频广告类。
                ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                        // 广告曝光成功
                        XLog.v("mi reward..广告曝光成功.");
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                        // 视频点击。
                        XLog.v("mi reward..广告被点击.");
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                        // 广告曝光失败
                        XLog.v("mi reward..广告曝光失败." + mmAdError.toString());
                        // A show failure reports 1 at once.
                        listener.complete(1);
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                        XLog.v("mi reward..广告视频播放完成.");

                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                        XLog.v("mi reward..广告被关闭.");
                        // Example: if onAdReward ran before the close, the result is 0. If the ad
                        // is closed before any reward, the result is 1.
                        if(isReward){
                            listener.complete(0);
                        }else{
                            listener.complete(1);
                        }
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                        XLog.v("mi reward..视频播放完成回调可以作为激励点，判断广告奖励是否可以发放给玩家." + mmAdReward.toString());
                        // Only records the grant; the result is sent later, from onAdClosed.
                        isReward = true;

                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                        XLog.v("mi reward..广告视频跳过.");
                        // A skip reports 1 directly.
                        listener.complete(1);
                    }
                });
                // The interaction listener is attached before showing so no playback callbacks are
                // missed.
                ad.showAd(activity);// 展示激励视频

            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                XLog.v("request mi reward error:" + mmAdError.toString());
                // A load failure reports 1, and no video is shown.
                listener.complete(1);
            }
        });
    }
}
