/*
 * Single callback reporting splash completion with an integer code.
 */
package com.jaldenor.common.listener;

public interface SplashListener {
    void complete(int code);
}
