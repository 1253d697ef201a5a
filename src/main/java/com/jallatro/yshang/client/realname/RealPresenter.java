/*
 * Passes a submission from RealNameDialog to RealModel with itself as the listener, and relays the
 * model's parsed result or error text unchanged to the view's success or fail.
 */
package com.jallatro.yshang.client.realname;

import android.content.Context;

public class RealPresenter implements IRealPresenter {

    private RealNameView realNameView;
    private RealModel realModel;

    public RealPresenter(Context context, RealNameView realNameView){
        realModel = new RealModel(context);
        this.realNameView = realNameView;
    }

    public void saveRealName(String userName,String cardNo){
        realModel.saveRealName(userName,cardNo,this);
    }

    @Override
    public void saveSuccess(RealNameModel bean) {
        realNameView.success(bean);
    }

    @Override
    public void saveFail(String error) {
        realNameView.fail(error);
    }
}
