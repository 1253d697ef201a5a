/*
 * Holds named arrays of Android dangerous-permission strings; each array is passed whole to
 * XXPermissions.permission or isHasPermission, which flatten the groups into one list.
 */
package com.jallatro.tools.permissions;

import android.Manifest;

/**
 * 危险权限分组
 */
public final class Permission {

    public static final class Group {

        /** 电话 */
        public static final String[] PHONE = new String[]{
                Manifest.permission.READ_PHONE_STATE};

        /** 存储 */
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
