/*
 * Holds three names for one default speaker value, plus server addresses that are built from
 * Setting.siteUrl on every call, so a changed siteUrl takes effect on the next call.
 */
package com.ixrinix;

import com.velraNia.Setting;

public class VoiceDefaults {
    // iFlytek's standard Chinese speaker.
    public static final String DEFAULT_SPEAKER = "xiaoyan";
    public static final String DEFAULT_VOICE = DEFAULT_SPEAKER;
    public static final String defaultSpeaker = DEFAULT_SPEAKER;

    /**
     * ThirdLoginApi posts profiles to this address.
     */
    public static String profileUpdateUrl() { return Setting.siteUrl + "api/sso/ThirdLogin.aspx"; }
    // Callbacks get the request url as their tag, so this tells third-party login replies apart.
    public static String thirdLoginTag() { return profileUpdateUrl(); }
    public static String uploadUrl() { return Setting.siteUrl + "ThemeDIY/UploadWallpaper.aspx"; }
}
