/*
 * Handles the member-info response: it checks that the reply belongs to this device, then updates
 * the shared Setting fields and saved preferences for payment state, user level, dates and member
 * type. It may also start a download of the user thumbnail, which UserThumbSaveHandler resizes and
 * saves. A null document or a fingerprint mismatch leaves everything as it was.
 */
package com.velraNia.launcher;

import com.androidquery.util.XmlDom;
import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;
import com.miraria.mobiletool.NetworkUtils;

import java.io.File;
import java.util.Date;
import java.util.Locale;

class MemberInfoCallback implements NetworkUtils.RequestListener<XmlDom> {

    final Launcher launcher;
    final String fingerPrint;
    final int mode;

    MemberInfoCallback(Launcher launcher, String fingerPrint, int mode) {
        this.launcher = launcher;
        this.fingerPrint = fingerPrint;
        this.mode = mode;
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onSuccess(XmlDom xml, String url) {
        if (xml != null) {
            String fingerPrint2 = xml.text("FingerPrint");
            // The success text is lowercased so the suffix tests below match either case.
            String isMember = xml.text("success").toLowerCase(Locale.getDefault());
            // Missing date and image fields become empty strings, which the checks below treat as
            // absent.
            String leftTime = Setting.nonNullString((Object) xml.text("LastPayTime"));
            String endTrialTime = Setting.nonNullString((Object) xml.text("CreateTime"));
            String userThumbURL = Setting.nonNullString((Object) xml.text("HeadIMG"));
            String authType = xml.text("MemberType");
            // Only a reply whose FingerPrint matches the one sent is used; any other reply does
            // nothing, even in other modes.
            if (fingerPrint2.equals(fingerPrint)) {
                // Only mode 1 updates state; every other mode reports failure to the launcher with
                // false.
                if (mode == 1) {
                    // A success text ending in |false clears member type and payment, saving
                    // UserLevel 0.
                    if (isMember.endsWith("|false")) {
                        Setting.memberType = "";
                        Setting.saveString(launcher, "MemberType", Setting.memberType);
                        Setting.hasPayed = false;
                        Setting.saveBoolean(launcher, "hasPayed", Setting.hasPayed);

                        if (Setting.hasPayed) {
                            Setting.saveString(launcher, "UserLevel", "3");
                        } else {
                            Setting.saveString(launcher, "UserLevel", "0");
                        }
                        // hasPayed was just set to false, so userLevel always comes from "0" on
                        // this path.
                        Setting.userLevel = Setting.toUserLevel(Setting.hasPayed ? "3" : "0");
                    }
                    // Example: "vip|true" splits into ["vip", "true"], so memberType becomes
                    // "vip", hasPayed true and UserLevel "3".
                    if (isMember.endsWith("|true")) {
                        String[] arr = isMember.split("\\|");
                        Setting.memberType = arr[0];
                        Setting.saveString(launcher, "MemberType", Setting.memberType);
                        Setting.hasPayed = true;
                        Setting.saveBoolean(launcher, "hasPayed", Setting.hasPayed);
                        if (Setting.hasPayed) {
                            Setting.saveString(launcher, "UserLevel", "3");
                        } else {
                            Setting.saveString(launcher, "UserLevel", "0");
                        }
                        Setting.userLevel = Setting.toUserLevel(Setting.hasPayed ? "3" : "0");
                    }

                    // The date strings are parsed by the Date(String) constructor; an unparsable
                    // string throws here.
                    if (!leftTime.equals("")) {
                        Setting.memberExpireDate = new Date(leftTime);
                        Setting.saveString(launcher, "LastPayTime", leftTime);
                    }
                    if (!endTrialTime.equals("")) {
                        Setting.trialEndDate = new Date(endTrialTime);
                        Setting.saveString(launcher, "CreateTime", endTrialTime);
                    }

                    // The MemberType element then replaces whatever memberType the success text
                    // set above.
                    Setting.memberType = authType;
                    Setting.saveString(launcher, "MemberType", Setting.memberType);
                    // The thumbnail is downloaded only when a URL is present and at least one of
                    // the two sized files is missing.
                    if (!userThumbURL.equals("")
                            && (!new File(Setting.userThumbDir + "userthumb_startmenu_logo.png").exists()
                            || !new File(Setting.userThumbDir + "userthumb_logo.png").exists())) {
                        FileDownloader fd = new FileDownloader(launcher, userThumbURL, "");
                        // The fresh EventPool supplies the enclosing instance the handler's
                        // listener superclass needs.
                        fd.start(new UserThumbSaveHandler(this, new EventPool()));
                    }
                    // Set only after a mode-1 reply with a matching fingerprint.
                    Setting.userInfoLoaded = true;
                } else {
                    launcher.onMemberInfoFailed(false);
                }
            }
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum errorReason, String url, String errorParam) {

    }

    @Override
    public void onFinish(String url) {

    }
}
