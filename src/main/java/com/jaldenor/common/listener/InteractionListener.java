/*
 * Single callback reporting an interaction result as an integer code.
 */
package com.jaldenor.common.listener;

public interface InteractionListener {
    void complete(int code);
}
