package com.jallatro.tools.permissions;

import java.util.List;

/**
 * 权限请求结果回调
 */
public interface OnPermission {

    /**
     * 有权限被授予
     * @param granted 已授予的权限
     * @param all     是否全部授予
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * 有权限被拒绝
     * @param denied 被拒绝的权限
     * @param never  是否被永久拒绝
     */
    void noPermission(List<String> denied, boolean never);
}
