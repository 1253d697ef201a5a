/*
 * Reads the Wi-Fi MAC address through WifiManager for use as a device identifier.
 */
package com.jaldenor.common.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacUtils {

    /**
     * 设备的WIFI MAC地址，取不到时为空
     */
    public static String getDeviceID(Context context) {
        try {
            // Uses the application context for the system service. Any exception, missing
            // connection info or a null address gives "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
