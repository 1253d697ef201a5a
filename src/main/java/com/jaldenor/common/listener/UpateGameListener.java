/*
 * Update callback receiving integer progress reports, then either completion or failure.
 */
package com.jaldenor.common.listener;

public interface UpateGameListener {
    void getProgress(int progress);
    void onComplete();
    void onFailer();
}
