// Stand-in for ShareSDK's Platform. Share and sign-in are not authorised here: every action reports an error.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_PARAMS = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        refuse(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        refuse(SHARE_PARAMS);
    }

    /**
     * showUser and share both end here: the listener gets onError at once on the calling thread,
     * never onComplete as ShareSDK can give.
     */
    private void refuse(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(name + ": not authorised"));
        }
    }

    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) { put("title", title); }
        public void setTitleUrl(String url) { put("titleUrl", url); }
        public void setText(String text) { put("text", text); }
        public void setUrl(String url) { put("url", url); }
        public void setSiteUrl(String url) { put("siteUrl", url); }
        public void setImagePath(String path) { put("imagePath", path); }
    }
}
