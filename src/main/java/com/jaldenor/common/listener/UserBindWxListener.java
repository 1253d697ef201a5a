/*
 * Callback handing back the UserBind result of a WeChat binding request.
 */
package com.jaldenor.common.listener;

import com.jallatro.sdk.login.UserBind;

public interface UserBindWxListener {
    void result(UserBind userBind);
}
