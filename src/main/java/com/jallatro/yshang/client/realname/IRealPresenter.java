/*
 * Submits a name and ID number, then gets the parsed result or error.
 */
package com.jallatro.yshang.client.realname;

public interface IRealPresenter {

    void saveRealName(String userName,String cardNo);
    void saveSuccess(RealNameModel bean);
    void saveFail(String error);
}
