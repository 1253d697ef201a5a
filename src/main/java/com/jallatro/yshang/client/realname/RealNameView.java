/*
 * Gets the submission outcome from the presenter; RealNameDialog implements it.
 */
package com.jallatro.yshang.client.realname;

public interface RealNameView {

    void success(RealNameModel message);
    void fail(String message);

}
