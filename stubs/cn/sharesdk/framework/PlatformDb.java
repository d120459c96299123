// Stand-in for ShareSDK's PlatformDb: the signed-in account of a platform, empty while none has signed in.
package cn.sharesdk.framework;

public class PlatformDb {
    /**
     * Never set, so each getter gives null, unlike ShareSDK after sign-in.
     */
    private String userId, userName, userIcon, userGender;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserIcon() { return userIcon; }
    public String getUserGender() { return userGender; }
}
