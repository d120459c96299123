/*
 * Reads two device identifiers and never returns null from either. getDeviceId returns the
 * secure-settings ANDROID_ID. getMacAddress formats the wlan0 interface's hardware address as
 * lowercase, colon-separated hex. If it cannot, it falls back to the address that WifiManager
 * reports for the current connection.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // The wlan0 hardware address, else the one WifiManager reports, else "".
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                // If wlan0 exists but reports no address, the loop stops here without checking
                // other interfaces, and the WifiManager fallback runs.
                if (mac == null) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // %02x formats a negative byte as unsigned, so -1 prints as ff, and a six-byte
                    // address gives a 17-character string.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // This is reached when wlan0 is absent, has no address, or the interface enumeration
        // threw. A missing WifiManager or connection info gives "".
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
