/*
 * Sends POST requests to the game server's client endpoint and turns each reply into a success or
 * failure call on an IRealHttpClientPost listener. post builds the URL from the current HOST, adds
 * channel, SDK version, game version and game id to the caller's parameters, and hands them to
 * OkHttp3Utils. The response callback then routes the HTTP status and body through dealSuccess.
 * Context-derived values are cached in static fields after the first lookup.
 */
package com.jallatro.yshang.client.realname;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jallatro.yshang.client.YLog;
import com.jaldenor.common.tools.PubUtils;
import com.jallatro.tools.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RealHttpClientHelper {

    /**外网环境的URL **/
    private static String HOST_EXTERNAL = "https://api.example";

    /**内网环境的URL **/
    private static String HOST_INTERNAL = "http://192.168.1.115:8082";
    private static String PATH = "/GameServer/client/index.jsp";

    private static String HOST = HOST_EXTERNAL;


    /**
     * Computed from the starting HOST when the class loads; setHostPath recomputes it, so the host
     * should change only through that method to keep both in step.
     */
    public  static String UPLOADURL = HOST+"/GameServer/androidUpload";


    /**
     * Filled lazily by post, where null or 0 means not yet looked up; a version code that parses
     * to 0 is looked up again on every call.
     */
    private static String appId = null;
    private static String gameId = null;
    private static int gameVersion = 0;
    private static int APP_VERSION = 106;
    public static void setAppVersion(int appVersion){
        APP_VERSION  = appVersion;
    }
    public static void setHostExternal(boolean isExternal){
        if(isExternal){
            setHostPath(HOST_EXTERNAL);
        }else{
            setHostPath(HOST_INTERNAL);
        }
    }
    public static void setHostPath(String path)
    {
        HOST = path;
        UPLOADURL = HOST+"/GameServer/androidUpload";
    }

    /**
     * The params map must be mutable, because four shared keys are written into it, replacing any
     * caller entries with the same names.
     */
    public static void post(final Context context, Map<String, String> params,final IRealHttpClientPost callback){


        String url = HOST + PATH;
        if(appId == null)
            appId = PubUtils.getAppID(context);
        if(gameId == null)
            gameId = PubUtils.getGameID(context);
        if(gameVersion == 0)
            gameVersion = PubUtils.parseInt(PubUtils.getVserionCode(context));

        params.put("channelid", appId);
        params.put("version",APP_VERSION+"");
        params.put("game_version",gameVersion+"");
        params.put("gameid",gameId);
        YLog.v("params="+url+"?"+params.toString());

        OkHttp3Utils.doPost(url, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("hc", "onFailure:" + e);
                // A transport failure is reported as code -1 with the exception message.
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                int statusCode = response.code();
                String result = response.body().string();// 请求结果

                YLog.v("json:" + result);

                dealSuccess(statusCode,result,callback);
            }

        });
    }

    /**
     * Success needs HTTP 200, a non-empty body and a JSON status of exactly 0, and the listener
     * then gets the whole raw body. Failures carry the HTTP code, not the JSON status: 200 with
     * {"status":3,"description":"bad id"} gives onFailure(200, "bad id"). A missing or null status
     * gives "json error", and a non-JSON body or non-integer status gives "parse json error".
     */
    private static void dealSuccess(int statusCode, String json, IRealHttpClientPost callback) {
        if(statusCode == 200 && !TextUtils.isEmpty(json)){
            try {
                JSONObject obj = new JSONObject(json);
                if( (!obj.has("status")) || obj.isNull("status")){
                    callback.onFailure(statusCode, "json error");
                }else{
                    int status = obj.getInt("status");
                    if(status == 0){
                        callback.onSuccess(json);
                    }else{
                        if(obj.has("description") && !obj.isNull("description"))
                            callback.onFailure(statusCode, obj.getString("description"));
                        else
                            callback.onFailure(statusCode, "json error status = -1");
                    }
                }
            } catch (JSONException e) {
                callback.onFailure(statusCode, "parse json error");
            }
        }else{
            callback.onFailure(statusCode, "network connect error");
        }
    }

    /**
     * Splits a string such as a=1&b=2 into a map; a pair without '=' throws
     * ArrayIndexOutOfBoundsException, and for a=1=2 only 1 is kept.
     */
    private static Map<String, String> parseQueryString(String queryString){
        Map<String, String> result = new HashMap<String, String>();
        String queryParas[] = queryString.split("&");
        for (String paras : queryParas) {
            result.put(paras.split("=")[0], paras.split("=")[1]);
        }
        return result;
    }
}
