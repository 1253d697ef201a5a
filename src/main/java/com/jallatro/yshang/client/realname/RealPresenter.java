package com.jallatro.yshang.client.realname;

import android.content.Context;

public class RealPresenter implements IRealPresenter {

    private RealNameView realNameView;
    private ReanlModel loginModel;

    public RealPresenter(Context context, RealNameView realNameView){
        loginModel = new ReanlModel(context);
        this.realNameView = realNameView;
    }

    public void saveRealName(String userName,String ids){
        loginModel.saveRealName(userName,ids,this);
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
