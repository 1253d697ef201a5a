/*
 * Static helper that posts form parameters to one server endpoint and turns the reply into a
 * single success or failure callback. The target host lives in static state chosen by
 * setHostExternal or setHostPath, and UPLOADURL is rebuilt alongside it. post adds channel, game
 * and version fields to the caller's map and sends it through OkHttp3Utils. It then hands the HTTP
 * code and body to dealSuccess, which reads the JSON status field to pick the callback.
 */
package com.jallatro.sdk.login.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jaldenor.common.tools.XLog;
import com.jallatro.tools.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientHelper{
    private static String HOST_EXTERNAL="https://ad.sdkhost.example:7001";
    private static String HOST_INTERNAL="http://192.168.1.115:8082";

    private static String PATH = "/AdGameServer/client/index.jsp";
    /**
     * Starts on the external host. UPLOADURL below is built from this value once at class load, so
     * later host changes reach it only through setHostPath.
     */
    private static String HOST = HOST_EXTERNAL;
    public static String UPLOADURL = HOST + "/GameServer/androidUpload";
    /**
     * Filled lazily on the first post, then reused for every later request in the process; it is
     * looked up again only while it is still null.
     */
    private static String appId = null;
    private static String gameId = null;
    /**
     * Zero means not read yet. If getVersionCode itself returns 0, the lookup repeats on each
     * post.
     */
    private static int gameVersion = 0;
    /**
     * 设置地址
     */
    public static void setHostExternal(boolean isExternal) {
        if(isExternal)
            setHostPath(HOST_EXTERNAL);
        else
            setHostPath(HOST_INTERNAL);
    }

    public static void setHostPath(String path) {
        HOST=path;
        UPLOADURL = HOST + "/GameServer/androidUpload";
    }

    /**
     * 发送请求
     *
     * @param context  Context
     * @param params   Map 请求参数
     * @param callback IHttpClientPost 请求结果
     */
    public static void post(final Context context,final Map<String,String> params,final IHttpClientPost callback){
        // HOST is read per call, so a host change affects only requests started after it.
        String url = HOST + PATH;
        if (null == appId) {
            appId = FileHelper.getAppId(context);
        }
        if (null == gameId) {
            gameId = FileHelper.getGameId(context);
        }
        if (gameVersion == 0) {
            gameVersion = PhoneUtil.getVersionCode(context);
        }
        // These puts write into the caller's own map, so the map must be mutable, and any keys it
        // already had with these names are overwritten.
        params.put("channelid", appId);
        params.put("version", "1.0.0");
        params.put("game_version", gameVersion+"");
        params.put("gameid", gameId);
        params.put("sdkversion", "1.0.0");

        XLog.v("params="+url+"?"+params.toString());
        OkHttp3Utils.doPost(url,params, new Callback(){
            @Override
            public void onResponse(Call call, Response response) throws IOException {
               // Every HTTP code, including errors, arrives here and goes to dealSuccess; only
               // transport errors reach onFailure below.
               String responseInfo= response.body().string();
               dealSuccess(response.code(),responseInfo,callback);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("hc", "onFailure:" + e);
                // The server status -1 case in dealSuccess also reports -1, so the code alone does
                // not tell the two cases apart.
                callback.onFailure(-1,e.getMessage());
            }
        });

    }

    /**
     * For example, HTTP 200 with {"status":1} calls onSuccess with the raw body.
     * {"status":2,"description":"x"} calls onFailure(200,"x"), and {"status":-1} calls
     * onFailure(-1, raw body). {"status":3} gives onFailure(200) with a fixed text, and a
     * non-numeric status or invalid JSON gives "parse json error".
     */
    private static void dealSuccess(int statusCode,String responseString,IHttpClientPost callback){
        if (statusCode == 200 && !TextUtils.isEmpty(responseString)) {
            try {
                JSONObject json = new JSONObject(responseString);
                if (json.has("status") && !json.isNull("status")) {
                    int status = json.getInt("status");
                    if (status == 0 || status == 1) {
                        callback.onSuccess(responseString);
                    } else {
                        if (json.has("description") && !json.isNull("description")){
                            callback.onFailure(statusCode,json.getString("description"));
                        } else {
                            if (status == -1){
                                callback.onFailure(status,responseString);
                            } else {
                                callback.onFailure(statusCode, "json error status = -1");
                            }
                        }
                    }
                }else {
                    callback.onFailure(statusCode, "json error");
                }
            } catch (JSONException e1) {
                callback.onFailure(statusCode, "parse json error");
            }
        } else {
            // Reached for any non-200 code or an empty body, so server errors and blank replies
            // get the same message.
            callback.onFailure(statusCode, "network connect error");
        }
    }

    private static Map<String, String> parseQueryString(String path) {
        Map<String, String> params = new HashMap<String, String>();
        String[] paramsKv = path.split("&");
        for (String paramsKvItems : paramsKv) {
            String[] paramsKvItem = paramsKvItems.split("=");
            params.put(paramsKvItem[0], paramsKvItem[1]);
        }
        return params;
    }
}
