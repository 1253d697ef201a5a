/*
 * Native ad completion callback, with four side constants TOP, BOTTOM, LEFT, RIGHT valued 0 to 3.
 */
package com.jaldenor.common.listener;

public interface GDTNativeADUnifiedListener {
    int TOP = 0;
    int BOTTOM =1;
    int LEFT = 2;
    int RIGHT = 3;

    void complete(int complete);
}
