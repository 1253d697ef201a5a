/*
 * Single callback reporting the end of loading with an integer code.
 */
package com.jaldenor.common.listener;

public interface LoadingListener {
    void complete(int code);
}
