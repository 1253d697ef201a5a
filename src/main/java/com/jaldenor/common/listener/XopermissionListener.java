/*
 * Permission prompt callback with separate cancel and ok choices.
 */
package com.jaldenor.common.listener;

public interface XopermissionListener {
    void cancel();
    void ok();
}
