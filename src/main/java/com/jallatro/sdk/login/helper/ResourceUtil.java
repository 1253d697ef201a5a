/*
 * Resolves resource ids by name and type within the context's own package, with one method per
 * resource type. Unlike ResourceUtils, nothing is checked here: an unknown name returns 0 from
 * getIdentifier, and a null context fails on its first dereference.
 */
package com.jallatro.sdk.login.helper;

import android.content.Context;

public class ResourceUtil {
    public static int getLayoutResId(Context context, String className) {
        // The lookup happens by name at runtime, so a renamed or removed resource shows up only as
        // a 0 id when the app runs, not at build time.
        return context.getResources().getIdentifier(className, "layout", context.getPackageName());
    }

    public static int getDimensResId(Context context, String className) {
        return context.getResources().getIdentifier(className, "dimen", context.getPackageName());
    }

    public static int getDrawableResId(Context context, String className) {
        return context.getResources().getIdentifier(className, "drawable", context.getPackageName());
    }

    public static int getAnimResId(Context context, String className) {
        return context.getResources().getIdentifier(className, "anim", context.getPackageName());
    }

    public static int getIdsResId(Context context, String className) {
        return context.getResources().getIdentifier(className, "id", context.getPackageName());
    }

    public static int getStringResId(Context context, String className) {
        return context.getResources().getIdentifier(className, "string", context.getPackageName());
    }

    public static int getColorResId(Context context, String className) {
        return context.getResources().getIdentifier(className, "color", context.getPackageName());
    }

    public static int getRawResId(Context context, String className) {
        return context.getResources().getIdentifier(className, "raw", context.getPackageName());
    }

}
