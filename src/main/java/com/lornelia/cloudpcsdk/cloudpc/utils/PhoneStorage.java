/*
 * Keeps user settings in static fields backed by CloudpcCache strings. Setters write both the
 * field and the cache. Getters reread the cache only while the field still holds its default ("0"
 * VIP, "visitor" type, auto-select true), so a saved value is picked up on first read.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneStorage {
    private static String userPhone;
    private static List<String> knownIps = new ArrayList();
    private static String userVip = "0";
    private static String userType = "visitor";
    private static String pushTag;
    private static boolean autoSelectIdc = true;

    public static String getUserVip() {
        String vip = userVip;
        String str = "0";
        if (str.equals(vip)) {
            vip = CloudpcCache.getString("UserVIP_Key");
            if (vip != null) {
                userVip = vip;
            }
        }
        return userVip;
    }

    public static void setUserVip(String vip) {
        userVip = vip;
        CloudpcCache.putString("UserVIP_Key", vip);
    }

    public static void setAutoSelectIdc(boolean isAutoSelect){
        autoSelectIdc = isAutoSelect;
        // Stored as "2" for on and "1" for off. isAutoSelectIdc treats a missing or empty value as
        // on.
        CloudpcCache.putString("IsAutoSelectIdc_Key", autoSelectIdc ? "2" : "1");
    }

    public static String getUserType() {
        if ("visitor".equals(userType)) {
            String type = CloudpcCache.getString("UserType_Key");
            if (type != null) {
                userType = type;
            }
        }
        return userType;
    }

    public static void setPushTag(String tag) {
        pushTag = tag;
        CloudpcCache.putString("PushTag_Key", tag);
    }

    public static void setUserType(String type) {
        // Any other value is ignored, leaving both the field and the cache unchanged.
        if ("visitor".equals(type) || "member".equals(type)) {
            userType = type;
            CloudpcCache.putString("UserType_Key", type);
        }
    }

    public static boolean isAutoSelectIdc(){
        // Once the field is false the cache is no longer read, so only setAutoSelectIdc(true)
        // turns it back on.
        if(autoSelectIdc == true){
            String isSelect = CloudpcCache.getString("IsAutoSelectIdc_Key");
            autoSelectIdc = (TextUtils.isEmpty(isSelect)|| isSelect.equals("2"))? true :false;
        }
        return autoSelectIdc;
    }

    public static void setUserPhone(String phone) {
        // Only non-empty values of exactly 11 characters are kept.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            userPhone = phone;
            CloudpcCache.putString("UserPhone_Key", phone);
        }
    }
}
