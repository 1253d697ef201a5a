/*
 * Callback for the phone-binding flow, reporting one integer status code together with a message.
 */
package com.jaldenor.common.listener;

public interface BangDingPhoneListener {
    /**
     *
     * @param code  0:关闭手机绑定界面，1:未发送validcode，2:未发送认证码，3：未发送密码，4：两次密码不一致，5：发送validcode成功，6：发送认证码成功，7：发送密码成功，8：发送动态密码成功
     *
     */
    void result(int code,String msg);
}
