// Stand-in for the one-key-share kit: collects the share content and shares it through the share SDK's
// platform, which is not authorised here, so the callback hears an error.
package com.ixrinix.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OneKeyShare {
    public static boolean sdkInitialized;

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;
    private ShareParamsCallback customizer;

    public void init() {
        params.clear();
    }

    public void prepare() {
        init();
    }

    /**
     * Does nothing here; in ShareSDK's kit it turns off single sign-on for authorisation.
     */
    public void disableSso() {
    }

    public void disableSsoWhenAuthorize() {
        disableSso();
    }

    public void setPlatform(String platform) { this.platform = platform; }
    public void setTitle(String title) { params.setTitle(title); }
    public void setTitleUrl(String url) { params.setTitleUrl(url); }
    public void setTitleLink(String url) { setTitleUrl(url); }
    public void setText(String text) { params.setText(text); }
    public void setExtraText(String text) { params.put("extraText", text); }
    public void setUrl(String url) { params.setUrl(url); }
    public void setLinkUrl(String url) { setUrl(url); }
    public void setImagePath(String path) { params.setImagePath(path); }
    public void setImageUrl(String url) { params.put("imageUrl", url); }
    public void setComment(String comment) { params.put("comment", comment); }
    public void setSite(String site) { params.put("site", site); }
    public void setSiteName(String site) { setSite(site); }
    public void setSiteUrl(String url) { params.setSiteUrl(url); }
    public void setSiteLink(String url) { setSiteUrl(url); }
    public void setCallback(PlatformActionListener callback) { this.callback = callback; }
    public void setCustomizeCallback(ShareParamsCallback customizer) { this.customizer = customizer; }
    public void setContentCustomizer(ShareParamsCallback customizer) { setCustomizeCallback(customizer); }
    public void setParamsCallback(ShareParamsCallback customizer) { setCustomizeCallback(customizer); }

    public void show(Context context) {
        // With no platform set, this shares straight to a fixed default platform, whereas
        // ShareSDK's kit first shows its platform menu for the user to choose from.
        Platform target = ShareSDK.getPlatform(context, platform != null ? platform : "Wechat");
        if (customizer != null) {
            customizer.onShare(target, params);
        }
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
