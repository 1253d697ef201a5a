/*
 * Requests a banner ad from the AdRepository singleton, passing itself as the repository listener
 * along with the caller's interaction listener. When a load succeeds it keeps the returned
 * adapter, and load errors go to the stored listener. trackView and destroy act on that adapter
 * only after it arrives and do nothing before then. loadAndShow must therefore be called first.
 */
package com.xiaomi.ad.mediation.banner;

import a.c.a.b.e;
import a.c.a.b.i.b;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdRepository;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;

public class MMAdBanner extends b implements AdRepository.AdLoadAndShowRepositoryListener {
    public static final String TAG = "MMAdBanner";
    public e mMMAdLoadAndShowAdapter; // load&show
    public BannerAdInteractionListener mAdInteractionListener;

    public MMAdBanner(Context context, String tagId) {
        super(context, tagId);
    }

    public void loadAndShow(MMAdConfig adConfig, BannerAdInteractionListener listener) {
        MLog.d(TAG, "Start to load ad");
        // Saved before the request is made, so onAdLoadError can reach the caller's listener.
        mAdInteractionListener = listener;
        // A fresh trigger id for each call, passed along with the request.
        mTriggerId = generateTriggerId();
        AdRepository.getInstance().loadAndShowAds(mContext, mTagId, "AD_TYPE_BANNER", mTriggerId, adConfig, this, listener);
    }

    @Override
    public void onAdLoaded(e loadAndShowAdapters) {
        // The adapter stored here is the one later trackView and destroy calls act on.
        mMMAdLoadAndShowAdapter = loadAndShowAdapters;
    }

    /**
     * Call when no ad material can be loaded
     * @param error MMAdError
     */
    @Override
    public void onAdLoadError(MMAdError error) {
        if (mAdInteractionListener != null) {
            mAdInteractionListener.onError(error);
        }
    }

    public void trackView() {
        // Does nothing while no adapter has been delivered through onAdLoaded.
        if (mMMAdLoadAndShowAdapter != null) {
            mMMAdLoadAndShowAdapter.trackView();
        }
    }

    public void destroy() {
        if (mMMAdLoadAndShowAdapter != null) {
            mMMAdLoadAndShowAdapter.destroy();
        }
    }

    public interface BannerAdInteractionListener extends AdLoadAndShowInteractionListener {
        /**
         * Ad load callback
         */
        void onAdLoad();
    }
}
