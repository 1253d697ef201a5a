/*
 * Resolves resource ids by name for the calling context's package, with one method per resource
 * type plus getResId, which takes the type as text. Every method follows the same rule: a null
 * context yields 0, while a name that does not resolve throws IllegalArgumentException naming the
 * resource, type and package. As a result, a missing resource fails where it is looked up instead
 * of surfacing later as a zero id.
 */
package com.jallatro.sdk.login.helper;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    /**
     * The type argument is the Android resource type name, such as "layout" or "drawable". For
     * example, getResId(ctx, "layout", "dialog_waiting") returns the same id as
     * getLayoutResId(ctx, "dialog_waiting").
     */
    public static int getResId(Context context, String resourceTypeName, String resourceName) {
        // A null context returns 0 here instead of throwing, so callers that pass that 0 on to the
        // framework fail later and farther from the cause.
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // Lookups search only this package name, so resources must end up in the app's own merged
        // resources to be found.
        String packageName = context.getPackageName();
        // getIdentifier reports no match as 0, which is why 0 is the not-found test below.
        int resourceId = resources.getIdentifier(resourceName, resourceTypeName, packageName);
        if (resourceId == 0) {
            throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : " + resourceTypeName + ", packageName : " + packageName);
        }
        return resourceId;
    }

    /**
     * Same checks as getResId with the type fixed to layout. WaitingDialog and WebViewActivity
     * depend on this to fail loudly when their layout is absent.
     */
    public static int getLayoutResId(Context context, String resourceName) {
        if (context == null) {
            return 0;
        }
        int layoutId;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        layoutId = resources.getIdentifier(resourceName, "layout", packageName);
        if (layoutId == 0) {
            throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : layout, packageName : " + packageName);
        }
        return layoutId;
    }

    public static int getDimensResId(Context context, String resourceName) {
        if (context == null) {
            return 0;
        }
        int dimenId;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        dimenId = resources.getIdentifier(resourceName, "dimen", packageName);
        if (dimenId == 0) {
            throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : dimen, packageName : " + packageName);
        }
        return dimenId;
    }

    public static int getDrawableResId(Context context, String resourceName) {
        if (context == null) {
            return 0;
        }
        int drawableId;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        drawableId = resources.getIdentifier(resourceName, "drawable", packageName);
        if (drawableId == 0) {
            throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : drawable, packageName : " + packageName);
        }
        return drawableId;
    }

    public static int getAnimResId(Context context, String resourceName) {
        if (context == null) {
            return 0;
        }
        int animId;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        animId = resources.getIdentifier(resourceName, "anim", packageName);
        if (animId == 0) {
            throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : anim, packageName : " + packageName);
        }
        return animId;
    }

    /**
     * WaitingDialog resolves its background view through this method, so an id missing from its
     * layout throws here instead of giving a null view.
     */
    public static int getIdsResId(Context context, String resourceName) {
        if (context == null) {
            return 0;
        }
        int idId;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        idId = resources.getIdentifier(resourceName, "id", packageName);
        if (idId == 0) {
            throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : id, packageName : " + packageName);
        }
        return idId;
    }

    public static int getStringResId(Context context, String resourceName) {
        if (context == null) {
            return 0;
        }
        int stringId;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        stringId = resources.getIdentifier(resourceName, "string", packageName);
        if (stringId == 0) {
            throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : string, packageName : " + packageName);
        }
        return stringId;
    }

    public static int getColorResId(Context context, String resourceName) {
        if (context == null) {
            return 0;
        }
        int colorId;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        colorId = resources.getIdentifier(resourceName, "color", packageName);
        if (colorId == 0) {
            throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : color, packageName : " + packageName);
        }
        return colorId;
    }

    /**
     * WaitingDialog takes its theme from this lookup, so a missing style name stops that dialog
     * from being constructed at all.
     */
    public static int getStyleResId(Context context, String resourceName) {
        if (context == null) {
            return 0;
        }
        int styleId;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        styleId = resources.getIdentifier(resourceName, "style", packageName);
        if (styleId == 0) {
            throw new IllegalArgumentException("resourceName : " + resourceName + ", resourceTypeName : style, packageName : " + packageName);
        }
        return styleId;
    }

}
