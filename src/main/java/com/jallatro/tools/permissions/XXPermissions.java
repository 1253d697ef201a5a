/*
 * Requests Android runtime permissions through a builder: with() keeps the Activity, permission()
 * flattens group arrays into one list, constantRequest() sets retry mode, and request() either
 * answers at once when nothing is denied or adds a headless PermissionFragment. The fragment's
 * fields are filled before it is added. Its onCreate starts the system request, and
 * onRequestPermissionsResult routes the outcome to the OnPermission callback.
 */
package com.jallatro.tools.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请：XXPermissions.with(activity).permission(...).request(callback)
 */
public final class XXPermissions {

    private final Activity mActivity;
    /**
     * Flattened permissions in call order; duplicates across groups are kept, and this same list
     * object is handed to the fragment and, when nothing is denied, to the callback.
     */
    private final ArrayList<String> mPermissions = new ArrayList<String>();
    private boolean mConstant;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /**
     * 被拒绝后继续申请，直到授予或被永久拒绝
     */
    public XXPermissions constantRequest() {
        mConstant = true;
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            for (String permission : group) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = getDenied(mActivity, mPermissions);
        if (denied.isEmpty()) {
            callback.hasPermission(mPermissions, true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = mPermissions;
        fragment.constant = mConstant;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the add go through even after the Activity's state was
        // saved; the fragment's own onCreate then triggers the system request.
        mActivity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    public static boolean isHasPermission(Context context, String[]... groups) {
        ArrayList<String> permissions = new ArrayList<String>();
        for (String[] group : groups) {
            for (String permission : group) {
                permissions.add(permission);
            }
        }
        return getDenied(context, permissions).isEmpty();
    }

    /**
     * 跳转到应用的权限设置页面
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static List<String> getDenied(Context context, List<String> permissions) {
        ArrayList<String> denied = new ArrayList<String>();
        // Runtime permissions exist only from API 23, so on older versions nothing is reported as
        // denied.
        if (Build.VERSION.SDK_INT < 23) {
            return denied;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 无界面的Fragment，用来接收权限申请的结果
     */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x3c1;
        List<String> permissions;
        boolean constant;
        OnPermission callback;
        final ArrayList<String> granted = new ArrayList<String>();//各轮申请中已授予的

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the framework has no callback to report to, so it removes
            // itself instead of asking again.
            if (callback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            ArrayList<String> denied = new ArrayList<String>();
            boolean never = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    // After a denial, a false rationale flag means the system will no longer show
                    // its dialog, so one such permission marks the whole round as never.
                    never |= !shouldShowRequestPermissionRationale(names[i]);
                }
            }
            // Only the denied names are asked again, while granted keeps growing across rounds.
            // Example: A and B are asked, A is granted and B is denied with its rationale still
            // shown, so B alone is asked next; if B is then granted, hasPermission receives [A, B]
            // with all true.
            if (!denied.isEmpty() && constant && !never) {
                requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Both callbacks may fire for one request: a partial grant calls hasPermission with
            // all false, then noPermission with only the names denied in the last round.
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.noPermission(denied, never);
            }
        }
    }
}
