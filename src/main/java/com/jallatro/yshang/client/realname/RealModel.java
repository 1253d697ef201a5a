/*
 * Builds the real-name submission request and converts the server's success reply into a
 * RealNameModel. saveRealName gathers the typed name and ID number, device identifiers from
 * CTelephoneInfo, the Android ID, and the account and role ids stored statically in YSdk. It tags
 * them with request code GET_USER_CARDNO, and RealHttpClientHelper adds the shared fields and
 * posts them. The presenter then gets either saveSuccess with a parsed bean or saveFail with the
 * error text.
 */
package com.jallatro.yshang.client.realname;

import android.content.Context;
import android.util.Log;

import com.jaldenor.common.tools.PubUtils;
import com.jallatro.yshang.client.YSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealModel {

    private Context mContext;
    private static final String TAG = "Login";

    private static final int USER_PHONE_VERIFY = 1022;
    private static final int USER_PHONE_REGISTER = 1023;
    private static final int USER_PHONE_LOGIN = 1024;
    private static final int LOGIN_WITH_IMEI = 1000;
    private static final int EMAIL_ADDR_REGISTER = 1035;
    private static final int EMAIL_FORGET_PASSWORD = 1036;
    private static final int GET_USER_CARDNO = 1055;


    public final static int GET_OpenRegistDialog = 10801;
    public final static int SEND_OPENID_MAC_BIND = 10802;

    public RealModel(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * YSdk.setAccountid and setRoleid should run first; otherwise the userid, usercode and roleid
     * entries hold null.
     */
    public void saveRealName(String username, String cardNo, final IRealPresenter callBack) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", "" + GET_USER_CARDNO);
        params.put("username", username);
        params.put("MEID", CTelephoneInfo.getInstance(mContext).getMeidSIMSIM2());
        params.put("MAC", CTelephoneInfo.getInstance(mContext).getImeiSIM1());
        params.put("MAC2", CTelephoneInfo.getInstance(mContext).getImeiSIM2());
        params.put("cardno", cardNo);
        params.put("_androidid", PubUtils.getAndroidId(mContext));
        params.put("userid", YSdk.getAccountid());
        params.put("usercode", YSdk.getAccountid());
        params.put("roleid", YSdk.getRoleid());

        RealHttpClientHelper.post(mContext, params, new IRealHttpClientPost() {
            @Override
            public void onSuccess(String json) {
                Log.d(TAG, "saveRealName succ" + json);
                // Reached only for status 0, so the bean's status is 0, and its age and message
                // come from the same reply.
                RealNameModel bean = parseRealNameJson(json);
                callBack.saveSuccess(bean);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                Log.d(TAG, "saveRealName fail " + error);
                callBack.saveFail(error);
            }
        });
    }

    /**
     * 解析json返回并实例化一个RealNameModel
     */
    private RealNameModel parseRealNameJson(String json) {
        // Absent or null keys leave the bean's defaults, and a parse error is logged while the
        // partly filled bean is still returned, never null. For {"status":0,"age":"16"} the bean
        // gets status 0 and age "16", with no message set.
        RealNameModel bean = new RealNameModel();
        try {
            JSONObject obj = new JSONObject(json);
            if( (obj.has("status")) && (!obj.isNull("status"))) {
                bean.setStatus(obj.getInt("status"));
            }
            if( (obj.has("age")) && (!obj.isNull("age"))) {
                bean.setAge( obj.getString("age") );
            }
            if( (obj.has("description")) && (!obj.isNull("description"))) {
                bean.setMsg( obj.getString("description") );
            }

        } catch (JSONException e) {
            Log.e(TAG, "parse login json error");
        }
        return bean;
    }

}
