/*
 * Exit-dialog callback with separate cancel and exit paths, each carrying an integer code.
 */
package com.jaldenor.common.listener;

public interface ExitOutListener {
    void cancel(int code);
    void exit(int code);
}
