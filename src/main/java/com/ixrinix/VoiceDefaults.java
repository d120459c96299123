package com.ixrinix;

import com.velraNia.Setting;

public class VoiceDefaults {
    // iFlytek's standard Chinese speaker.
    public static final String DEFAULT_SPEAKER = "xiaoyan";
    public static final String DEFAULT_VOICE = DEFAULT_SPEAKER;
    public static final String defaultSpeaker = DEFAULT_SPEAKER;

    public static final String PROFILE_UPDATE_URL = Setting.siteUrl + "api/sso/ThirdLogin.aspx";
    // Callbacks get the request url as their tag, so this tells third-party login replies apart.
    public static final String thirdLoginTag = PROFILE_UPDATE_URL;
    public static final String uploadUrl = Setting.siteUrl + "ThemeDIY/UploadWallpaper.aspx";
}
