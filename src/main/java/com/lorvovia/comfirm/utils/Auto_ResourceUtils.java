/*
 * Resolves integer resource ids by name at runtime through Resources.getIdentifier, always in the
 * calling context's own package. There is one method per resource type (layout, dimen, drawable,
 * anim, id, string, color) and a generic one that takes the type as a string. Every method returns
 * 0 when the context is null. When the lookup finds nothing, every method throws
 * IllegalArgumentException naming the resource, type and package, so a 0 result always means a
 * null context. No state is shared between calls.
 */
package com.lorvovia.comfirm.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 视图资源工具
 * 
 */
public class Auto_ResourceUtils {

	/** 获取资源 */
	public static int getResId(Context context, String res_type,
			String resourceName) {
		// A null context skips the lookup and returns 0; this is the only path that yields 0,
		// because a failed lookup throws below.
		if (context == null) {
			return 0;
		}
		Resources res = context.getResources();
		// res_type is the resource type name, such as "layout" or "drawable", and resourceName is
		// the entry name without extension. For example, "activity_main" with "layout" finds
		// res/layout/activity_main.xml in the app's own package.
		int resId = res.getIdentifier(resourceName,
				res_type, context.getPackageName());
		// getIdentifier signals "not found" with 0, so that result is turned into an exception
		// carrying name, type and package for diagnosis.
		if (resId == 0) {
			throw new IllegalArgumentException("resourceName : "
					+ resourceName + ", resourceTypeName : " + res_type
					+ ", packageName : " + context.getPackageName());
		}
		return resId;
	}

	/**
	 * 获取视图
	 * 
	 * @param context
	 * @param layoutIdName
	 * @return
	 */
	public static int getLayoutResId(Context context, String layoutIdName) {
		if (context == null) {
			return 0;
		}
		// This is the same lookup as getResId, with the type fixed to "layout".
		int layoutId = context.getResources().getIdentifier(layoutIdName,
				"layout", context.getPackageName());
		if (layoutId == 0) {
			throw new IllegalArgumentException("resourceName : "
					+ layoutIdName + ", resourceTypeName : layout"
					+ ", packageName : " + context.getPackageName());
		}
		return layoutId;
	}

	/**
	 * 获取资源
	 * 
	 * @param context
	 * @param idName
	 * @return
	 */
	public static int getDimensResId(Context context, String idName) {
		if (context == null) {
			return 0;
		}
		// The type is fixed to "dimen", so the result is an R.dimen-style id, not a pixel value.
		int viewId = context.getResources().getIdentifier(idName, "dimen",
				context.getPackageName());
		if (viewId == 0) {

			throw new IllegalArgumentException("resourceName : "
					+ idName + ", resourceTypeName : dimen"
					+ ", packageName : " + context.getPackageName());
		}
		return viewId;
	}

	/**
	 * 为空抛异常
	 * 
	 * @param context
	 * @param idName
	 * @return
	 */
	public static int getDrawableResId(Context context, String idName) {
		if (context == null) {
			return 0;
		}
		// The type is fixed to "drawable"; the name excludes the image file's extension.
		int viewId = context.getResources().getIdentifier(idName, "drawable",
				context.getPackageName());
		if (viewId == 0) {
			throw new IllegalArgumentException("resourceName : "
					+ idName + ", resourceTypeName : drawable"
					+ ", packageName : " + context.getPackageName());
		}
		return viewId;
	}

	/**
	 * 获取资源
	 * 
	 * @param context
	 * @param idName
	 * @return
	 */
	public static int getAnimResId(Context context, String idName) {
		if (context == null) {
			return 0;
		}
		// The type is fixed to "anim", for animation resources under res/anim.
		int viewId = context.getResources().getIdentifier(idName, "anim",
				context.getPackageName());
		if (viewId == 0) {
			throw new IllegalArgumentException("resourceName : "
					+ idName + ", resourceTypeName : anim"
					+ ", packageName : " + context.getPackageName());
		}
		return viewId;
	}

	/**
	 * 获取视图元素
	 * @param context
	 * @param idName
	 * @return
	 */
	public static int getIdsResId(Context context, String idName) {
		if (context == null)
			return 0;
		// The type "id" finds ids declared with @+id in layouts or in an ids resource.
		int viewId = context.getResources().getIdentifier(idName, "id",
				context.getPackageName());
		if (viewId == 0) {
			throw new IllegalArgumentException("resourceName : "
					+ idName + ", resourceTypeName : id"
					+ ", packageName : " + context.getPackageName());
		}
		return viewId;
	}

	/**
	 * 获取资源Id
	 * 
	 * @param context
	 * @param stringRid
	 * @return
	 */
	public static int getStringResId(Context context, String stringRid) {
		if (context == null)
			return 0;
		// The type is fixed to "string"; the result is the id, not the text itself.
		int stringId = context.getResources().getIdentifier(stringRid, "string",
				context.getPackageName());
		if (stringId == 0) {
			throw new IllegalArgumentException("resourceName : "
					+ stringRid + ", resourceTypeName : string"
					+ ", packageName : " + context.getPackageName());
		}
		return stringId;
	}
	/**
	 * 获取color资源Id
	 * @param context
	 * @param stringRid
	 * @return
	 */
	public static int getColorResId(Context context, String stringRid) {
		if (context == null)
			return 0;
		// The type is fixed to "color"; the result is the id, not the ARGB value.
		int colorId = context.getResources().getIdentifier(stringRid, "color",
				context.getPackageName());
		if (colorId == 0) {
			throw new IllegalArgumentException("resourceName : "
					+ stringRid + ", resourceTypeName : color"
					+ ", packageName : " + context.getPackageName());
		}
		return colorId;
	}

}
