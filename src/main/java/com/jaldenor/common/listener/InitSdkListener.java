/*
 * Single no-argument completion callback for SDK initialisation.
 */
package com.jaldenor.common.listener;

public interface InitSdkListener {
    void complete();
}
