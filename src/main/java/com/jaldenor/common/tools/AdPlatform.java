/*
 * Reports ad events to a remote server. postEvent gathers game, channel and device identifiers
 * from PubUtils and signs them with SignUtil: MD5 over the filtered, linked parameter string plus
 * the app key. It then serialises an XoAdEventKey to JSON with fastjson and hands it to
 * postAdPlatform, which runs sendPost on an AsyncTask so the HTTP POST stays off the calling
 * thread. getInstance must be called first, because it stores the Activity that postEvent reads
 * every identifier from.
 */
package com.jaldenor.common.tools;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.hm.util.xo.SignUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class AdPlatform {
    public static AdPlatform instance;
    /**
     * Shared by all callers; each getInstance call replaces it, so postEvent uses whichever
     * Activity was passed last.
     */
    private static Activity ctx;
    public static AdPlatform getInstance(Activity context){
        ctx =  context;
        if (instance==null){
            instance = new AdPlatform();
        }
        return instance;
    }

    public static void postAdPlatform(String json){
        // Each call starts a new AsyncTask, and the server's reply is only written to the debug
        // log, never returned to the caller.
        new PostTask().execute(json);
    }
    private static class PostTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... value) {
            String json = value[0];
            String result = sendPost(json);
            XLog.v("post=result:" + result+"==json:"+json);
            // The task result is always null, so nothing downstream learns whether the post
            // succeeded.
            return null;
        }

    }
    /**
     * Posts the JSON as a UTF-8 body and returns the response lines joined, or null when any
     * IOException occurs (UnsupportedEncodingException is one). The finally block disconnects on
     * every path.
     */
    public static String sendPost(String json) {
        String postUrl = "https://ad.adserver.example:9001/XoAdServer/xoAdEvent/subevent.do";// 接口地址
        HttpURLConnection connection = null;
        try {
            URL url = new URL(postUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            // 设定请求的方法为"POST"，默认是GET
            connection.setRequestMethod("POST");
            // 连接会话
            connection.connect();
            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(json);// 存入参数
            // Closing the writer flushes the whole body before the response stream is opened for
            // reading.
            writer.close();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder buffer = new StringBuilder();
            String line;
            // readLine strips line terminators, so a multi-line response comes back joined with no
            // separators.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            return buffer.toString();
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }
    /**
     * Maps a nibble value 0 to 15 to its lowercase hex digit.
     */
    private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    private static String byteArrayToHexString(byte b[]) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }
    /**
     * Java bytes are signed, so a negative value is shifted into 0 to 255 first. For example, byte
     * -1 becomes 255, which gives d1 = 15 and d2 = 15, producing "ff".
     */
    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
    /**
     * Returns 32 lowercase hex characters of the MD5 of the UTF-8 bytes. It returns the empty
     * string if hashing fails, including for a null origin, whose getBytes throws inside the try.
     */
    public static String getMD5Str(String origin) {
        String resultString;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteArrayToHexString(md.digest(origin
                    .getBytes("utf-8")));
        } catch (Exception ex) {
            ex.printStackTrace();
            resultString = "";
        }
        return resultString;
    }
    /**
     * 上报广告事件
     */
    public void postEvent(final String adType,final String isShow,final String userId,final String platform){
        // The timestamp is taken when the event is built, before the asynchronous send.
        String createData = PubUtils.getNewCurrentTime();
        XoAdEventKey xoAdEventKey= new XoAdEventKey();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("gameid", PubUtils.getGameID(ctx));
        paramMap.put("channelid", PubUtils.getAppID(ctx));
        // A null userId falls back to the tracking IMEI, the same value that is sent as mac.
        if (userId!=null){
            paramMap.put("userid", userId);
        }else {
            paramMap.put("userid", PubUtils.getImeiTracking(ctx));
        }
        paramMap.put("adType", adType);
        paramMap.put("isShow", isShow);
        paramMap.put("mac", PubUtils.getImeiTracking(ctx));
        paramMap.put("model", PubUtils.getModels());
        paramMap.put("system", PubUtils.getSdkSystem());
        paramMap.put("gameCode", PubUtils.getVserionCode(ctx));
        paramMap.put("ext", PubUtils.getImei(ctx));
        paramMap.put("platform", platform);
        // Signature steps: filter the map, join it into a link string, append the app key, then
        // MD5 the result. sign and createData are set on the object below but are not part of the
        // signed map.
        Map<String, String> encodeFilter = SignUtil.paraFilter(paramMap);
        String sign=SignUtil.createLinkString(encodeFilter, true, true);
        sign = SignUtil.getMD5Str(sign+PubUtils.getAppKey(ctx));
        xoAdEventKey.setGameid(PubUtils.getGameID(ctx));
        xoAdEventKey.setChannelid(PubUtils.getAppID(ctx));
        // This fallback must match the one used for the map, or the object's userid would differ
        // from the signed value.
        if (userId!=null){
            xoAdEventKey.setUserid(userId);
        }else {
            xoAdEventKey.setUserid(PubUtils.getImeiTracking(ctx));
        }
        xoAdEventKey.setAdType(adType);
        xoAdEventKey.setIsShow(isShow);
        xoAdEventKey.setMac(PubUtils.getImeiTracking(ctx));
        xoAdEventKey.setModel(PubUtils.getModels());
        xoAdEventKey.setSystem(PubUtils.getSdkSystem());
        xoAdEventKey.setGameCode(PubUtils.getVserionCode(ctx));
        xoAdEventKey.setExt(PubUtils.getImei(ctx));
        xoAdEventKey.setSign(sign);
        xoAdEventKey.setPlatform(platform);
        xoAdEventKey.setCreateData(createData);
        String json = JSON.toJSONString(xoAdEventKey);
        XLog.v("obj="+json);
        // Returns at once; the POST runs later on the background task.
        AdPlatform.postAdPlatform(json);
    }

}
