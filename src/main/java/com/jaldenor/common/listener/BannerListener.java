/*
 * Banner completion callback carrying an int, with TOP and BOTTOM as placement constants.
 */
package com.jaldenor.common.listener;

public interface BannerListener {
    int TOP = 0;
    int BOTTOM = 1;
    void complete(int complete);
}
