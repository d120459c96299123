/*
 * login copies the profile's ID and the login way into fields. buildParams then turns the profile
 * into a name-to-value map, and NetworkUtils.requestJsonEx posts that map to
 * VoiceDefaults.profileUpdateUrl with the given activity and passes the String reply to the
 * caller's callback. An instance keeps only the values from its latest call.
 */
package com.ixrinix.api.account;

import android.app.Activity;

import com.ixrinix.VoiceDefaults;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a UserInfo profile to the profile update URL as a parameter map.
 */
public class ThirdLoginApi{
    private Activity activity;
    /**
     * Each login call overwrites these, so one instance can serve calls made one after another.
     */
    private String userId,loginWay;

    public ThirdLoginApi(Activity activity) {
        this.activity = activity;
    }

    public void login(UserInfo profile, NetworkUtils.Callback2<String> resultCallback,String loginWay) {
        // These fields must be set before buildParams runs, because it reads loginWay and derives
        // FingerPrint from userId.
        this.userId = profile.ID;
        this.loginWay = loginWay;
        NetworkUtils.requestJsonEx(activity, VoiceDefaults.profileUpdateUrl(), buildParams(profile), String.class, true, true, resultCallback);
    }

    /**
     * Keys are the request field names. A null profile field is stored in the map as null.
     */
    private Map<String, Object> buildParams(UserInfo profile) {
        // This is a HashMap, so the order of the keys is not kept.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("headPath", profile.HeadIMG);
        params.put("NickName", profile.NickName);
        params.put("PartID", profile.ID);
        params.put("Sex", profile.Sex);
        params.put("Signature", profile.mSign);
        params.put("Area", profile.Area);
        params.put("BirthDay", profile.Birthday);
        params.put("Email", profile.Email);
        params.put("QQ", profile.QQ);
        params.put("WeiXin", profile.WeiXin);
        params.put("CellPhoneNumber", profile.CellphoneNum);
        params.put("Area", profile.Area);
        params.put("LoginWay", loginWay);
        // The fingerprint is derived from the same ID that is sent as PartID.
        params.put("FingerPrint", UserInfo.getFingerPrint(userId));
        return params;
    }
}
