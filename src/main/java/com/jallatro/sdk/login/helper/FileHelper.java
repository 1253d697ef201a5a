/*
 * Static lookups of the app and game identifiers, each passing the given Context straight to
 * PubUtils. HttpClientHelper calls both on its first post and caches what they return.
 */
package com.jallatro.sdk.login.helper;

import android.content.Context;

import com.jaldenor.common.tools.PubUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileHelper {
    /**
     * No caching happens here, so every call goes back to PubUtils.
     */
    public static String getGameId(Context context) {
        return PubUtils.getGameID(context);
    }
    public static String getAppId(Context context) {
        return PubUtils.getAppID(context);
    }
    private static String openFile(Context context, String fname)
    {
        try
        {
            InputStream myInput = context.getResources().getAssets().open(fname);//打开assets目录中的文件
            InputStreamReader r=new InputStreamReader(myInput,"gbk");
            BufferedReader br= new BufferedReader(r);
            String line=null;
            StringBuffer sb=new StringBuffer();
            while ((line=br.readLine())!=null) {
                sb.append(line);
            }
            return sb.toString();
        } catch
                (IOException e) {
        }
        return null;
    }
}
