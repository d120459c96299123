package com.ixrinix;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;

public class ApiUrls {
    public static final String userInfoUrl = MobileApi.userInfoUrl;
    public static final String collectUrl = Setting.siteUrl + "tools/CollectStyle.aspx";
    public static final String cancelCollectUrl = Setting.siteUrl + "tools/CancelCollectStyle.aspx";
}
