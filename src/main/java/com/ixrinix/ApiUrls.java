/*
 * Builds the collect and cancel-collect page addresses by appending relative paths to
 * Setting.siteUrl as they are. The user-info address comes from MobileApi.
 */
package com.ixrinix;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;

public class ApiUrls {
    public static String userInfoUrl() { return MobileApi.userInfoUrl(); }
    public static String collectUrl() { return Setting.siteUrl + "tools/CollectStyle.aspx"; }
    public static String cancelCollectUrl() { return Setting.siteUrl + "tools/CancelCollectStyle.aspx"; }
}
