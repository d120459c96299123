/*
 * Handles the server reply to a smart-sort request. On success it parses the sort tags from the
 * XML and matches each sort's text against the package names of the installed apps. It writes the
 * result as the AppList preference, sets AppsFirstSmartSortAlert, notifies the caller and
 * dismisses the owner's loading dialog. On a parse or save error it only dismisses the dialog. On
 * a network failure it also clears sortLoaded.
 */
package com.velraNia;

import android.content.Context;

import com.androidquery.util.XmlDom;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.newmobiletool.AppIconInfo;
import com.ixrinix.ConfigPrefs;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.SystemInfo;

import java.util.List;

class SmartSortCallback2 implements NetworkUtils.Callback<String> {

    final AppSortView owner;
    final Context context;
    /**
     * True when the user asked for the sort; in that case the upload and the success toast are
     * skipped.
     */
    final boolean fromUser;
    final ResultCallback2 callback;

    SmartSortCallback2(AppSortView owner, Context context, boolean fromUser, ResultCallback2 callback) {
        this.owner = owner;
        this.context = context;
        this.fromUser = fromUser;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result, String errorMessage) {
        try {
            XmlDom xml = new XmlDom(result);
            StringBuffer sb = new StringBuffer("");
            List<XmlDom> sorts = xml.tags("sort");
            NoSortHashtable map = AppIconInfo.getInstalledApps(context);
            for (XmlDom item : sorts) {
                String sortName = item.attr("name");
                String appsCode = item.text();
                // Sorts named by the fixed literal, by the MenuOtherApp string or by the
                // OftenUsedApp string are left out of the saved list.
                if (!sortName.equals("其他") && !sortName.equals(context.getString(R.string.MenuOtherApp))
                        && !sortName.equals(context.getString(R.string.OftenUsedApp))) {
                    // Each kept sort becomes name^, followed by one pname:cname^, per matching app
                    // and closed by |. For example, Games with two matches gives
                    // Games^,a:A^,b:B^,|.
                    sb.append(sortName + "^,");
                    for (int i = 0; i < map.size(); i++) {
                        SystemInfo.PInfo info = (SystemInfo.PInfo) map.valueAt(i);
                        // The match is a substring test on the sort's text, so a package name
                        // contained in a longer listed name also matches.
                        if (appsCode.contains(info.pname)) {
                            sb.append(info.pname + ":" + info.cname + "^,");
                        }
                    }
                    sb.append("|");
                    // The shared map is emptied for each kept sort, so its old groups are gone by
                    // the time AppList is rewritten below.
                    Setting.appListMap.clear();
                }
            }
            ConfigPrefs.saveString(context, "AppList", sb.toString());
            Setting.showSignal(context);

            Setting.setFlag(context, "AppsFirstSmartSortAlert", true);
            if (Launcher.getInstance(context).getAppsHost() != null) {
                Launcher.getInstance(context).getAppsHost().smartSortAlert = true;
            }
            // Only an automatic sort for a logged-in user uploads its result here.
            if (!fromUser && Setting.isLoggedIn(context)) {
                owner.uploadSortedApps();
            }

            if (callback != null) {
                callback.onResult("");
            }

            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }

            if (!fromUser) {
                Setting.showToast(context, context.getString(R.string.ex_auto_success));
            }

        } catch (Exception e) {
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String msg, String detail) {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        // Clears sortLoaded, which SortPostRunnable also clears after a completed load.
        owner.sortLoaded = false;
    }

    @Override
    public void onStart(String detail) {
    }

    @Override
    public void onFinish(String detail) {
    }

}
