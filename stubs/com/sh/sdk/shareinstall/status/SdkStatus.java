// Stand-in for the install-attribution SDK's status flags; both stay false here (no attribution
// service, and the app key check refuses).
package com.sh.sdk.shareinstall.status;

public class SdkStatus {
    public static boolean cloudReady;
    public static boolean keyValid;
}
