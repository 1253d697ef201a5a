/*
 * Reads and writes typed values in a single private SharedPreferences file named by spFileName, so
 * all keys share one namespace. Getters return the passed default when context is null or the key
 * is absent. Setters need a non-null context and write through commit, which blocks the calling
 * thread until the file is written; its success flag is not returned. getDefaultSp exposes the
 * same file for other operations.
 */
package com.lorvovia.comfirm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Auto_PreferencesUtils {

    /**
     * Changing this name points every method at a different file, and values stored under the old
     * name can no longer be read.
     */
    private static String spFileName = "lorvovia.c_profile";

    /**
     * Returns the same file every other method here uses.
     */
    public final static SharedPreferences getDefaultSp(Context context) {
        return context.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key,
                                        String defaultValue) {

        if (context != null) {
            final SharedPreferences prefs = context.getSharedPreferences(
                    spFileName, Context.MODE_PRIVATE);
            // Reassigning the parameter makes it the result: the stored value when present,
            // otherwise the caller's default. A value stored under the same key with another type
            // throws ClassCastException.
            defaultValue = prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean getBooleanValue(Context context, String key,
                                          boolean defaultValue) {

        if (context != null) {
            final SharedPreferences prefs = context.getSharedPreferences(
                    spFileName, Context.MODE_PRIVATE);
            // Same pattern as getStringValue; a null context returns the default without reading.
            defaultValue = prefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static int getIntValue(Context context, String key, int defaultValue) {

        if (context != null) {
            final SharedPreferences prefs = context.getSharedPreferences(
                    spFileName, Context.MODE_PRIVATE);
            defaultValue = prefs.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static long getLongValue(Context context, String key,
                                    long defaultValue) {

        if (context != null) {
            final SharedPreferences prefs = context.getSharedPreferences(
                    spFileName, Context.MODE_PRIVATE);
            defaultValue = prefs.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static float getFloatValue(Context context, String key,
                                      float defaultValue) {

        if (context != null) {
            final SharedPreferences prefs = context.getSharedPreferences(
                    spFileName, Context.MODE_PRIVATE);
            // The platform caches SharedPreferences per file name, so each getter opening the file
            // again does not reread it from disk.
            defaultValue = prefs.getFloat(key, defaultValue);
        }
        return defaultValue;
    }


    public static void setInt(Context context, String key, int values) {

        final SharedPreferences prefs = context.getSharedPreferences(
               spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEditor = prefs.edit();
        shareEditor.putInt(key, values);
        // Each setter opens its own editor and commits one key, so setting several keys costs one
        // synchronous write each.
        shareEditor.commit();

    }

    public static void setLong(Context context, String key, long values) {

        final SharedPreferences prefs = context.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEditor = prefs.edit();
        shareEditor.putLong(key, values);
        shareEditor.commit();

    }

    public static void setString(Context context, String key, String values) {

        final SharedPreferences prefs = context.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEditor = prefs.edit();
        // Passing a null value removes the key, as putString defines for null.
        shareEditor.putString(key, values);
        shareEditor.commit();

    }

    public static void setBoolean(Context context, String key, boolean values) {

        final SharedPreferences prefs = context.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEditor = prefs.edit();
        shareEditor.putBoolean(key, values);
        shareEditor.commit();

    }

    public static void setFloat(Context context, String key, float values) {

        final SharedPreferences prefs = context.getSharedPreferences(
                spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor shareEditor = prefs.edit();
        shareEditor.putFloat(key, values);
        shareEditor.commit();

    }


}
