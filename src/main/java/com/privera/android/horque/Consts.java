/*
 * Compile-time constants: the debug switch, set off, and the log tag.
 */
package com.privera.android.horque;

public class Consts
{
    public static final boolean DEBUG = false;
    public static final String TAG = "Horque";
}
