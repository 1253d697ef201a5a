/*
 * Lazily created, unsynchronized singleton exposing showVideo, which takes a VideoAdListener and
 * has an empty body.
 */
package com.jallatro.rawsniper.pay;

import com.jaldenor.common.listener.VideoAdListener;

public class JallaTroAd {

    private static JallaTroAd instance;

    public static JallaTroAd getInstance() {
        if (instance == null) {
            instance = new JallaTroAd();
        }
        return instance;
    }


    public void showVideo(VideoAdListener lis) {
    }

}
