/*
 * Runnable that rebuilds the app groups. It loads the installed apps, removes the launcher's own
 * entry and reads OftenUsedAppFlag, which defaults to true. It has the owner build the groups,
 * then posts a SortPostRunnable through the owner's handler to refresh the views.
 */
package com.velraNia;

import android.text.TextUtils;

import com.velraNia.newmobiletool.AppIconInfo;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.StringUtils2;

class SortLoadRunnable implements Runnable {

    final AppSortView owner;
    final String sortName;
    final boolean refresh;

    SortLoadRunnable(AppSortView owner, String sortName, boolean refresh) {
        this.owner = owner;
        this.sortName = sortName;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            NoSortHashtable appIcons = AppIconInfo.getInstalledApps(owner.context);
            appIcons.remove("com.velraNia:com.velraNia.Launcher");
            boolean hasOften = StringUtils2.toBoolean(
                    Setting.getFlag(owner.context, "OftenUsedAppFlag", true));

            // A non-empty sortName stops here once it no longer equals the owner's search keyword,
            // and the same check runs again after the build. An empty name always continues.
            if (!TextUtils.isEmpty(sortName) && !sortName.equals(owner.searchKeyword)) {
                return;
            }

            owner.buildGroups(appIcons, 2, hasOften, sortName);

            if (!TextUtils.isEmpty(sortName) && !sortName.equals(owner.searchKeyword)) {
                return;
            }

            owner.handler.post(new SortPostRunnable(this));

        } catch (Exception e) {
        }
    }

}
