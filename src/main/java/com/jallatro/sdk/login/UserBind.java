/*
 * Plain holder for a Wx binding response: status, message, and the bound user's id, name, icon and
 * openid, filled only through setters.
 */
package com.jallatro.sdk.login;

/**
 * 微信绑定结果
 */
public class UserBind {
    private String msg;
    private String status;
    private String userIcon;
    private String userName;
    private String userId;
    private String openid;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
