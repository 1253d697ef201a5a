/*
 * Share outcome callback, split into no-argument success and fail methods.
 */
package com.jaldenor.common.listener;

public interface ShareListener {
    void success();
    void fail();
}
