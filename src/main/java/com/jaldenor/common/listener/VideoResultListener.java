/*
 * Single no-argument callback for a video result.
 */
package com.jaldenor.common.listener;

public interface VideoResultListener {
    void callback();
}
