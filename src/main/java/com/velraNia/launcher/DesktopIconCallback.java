/*
 * Runs after the icon zip for a parsed game list has been downloaded. It first marks desktop icons
 * as added. It then walks the RemmendGame and H5Game sections of deskList and the senior game
 * list, which are handled independently. For each app it copies the extracted icon to its local
 * file if that file is absent, then adds a remote widget. The string form of the result o is
 * prefixed to each icon name to locate the extracted file. An exception for one app is swallowed,
 * so the remaining apps are still added.
 */
package com.velraNia.launcher;

import android.text.TextUtils;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.GameApp;
import com.velraNia.mobilecircle.entity.GameDateList;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.FileUtils2;
import com.miraria.mobiletool.StringUtils2;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class DesktopIconCallback implements ResultCallback2 {
    final GameListCallback parent;
    final GameDateList result;

    DesktopIconCallback(GameListCallback parent, GameDateList result) {
        this.parent = parent;
        this.result = result;
    }

    public void onResult(Object o) {
        // The flag is set before any icon is added, even when both lists turn out empty.
        Setting.setBoolConfig(this.parent.launcher, "AddDesktopIcon_flag", true);
        List<GameDateList.DeskListBean> deskList = this.result.getDeskList();
        List<GameDateList.DeskListBean.AppListBean> apps;
        String packageName;
        String strName;
        String url;
        String iconUrl;
        String newUrl;
        String fileName;
        if (deskList != null && deskList.size() > 0) {
            Iterator<GameDateList.DeskListBean> i$ = deskList.iterator();
            while (i$.hasNext()) {
                GameDateList.DeskListBean deskListBean = i$.next();
                // Sections with any other code are skipped entirely.
                if ("RemmendGame".equals(deskListBean.getCode()) || "H5Game".equals(deskListBean.getCode())) {
                    apps = deskListBean.getAppList();
                    if (apps != null && apps.size() > 0) {
                        Iterator<GameDateList.DeskListBean.AppListBean> i$2 = apps.iterator();
                        while (i$2.hasNext()) {
                            GameDateList.DeskListBean.AppListBean appListBean = i$2.next();
                            packageName = appListBean.getPackageX();
                            // Entries for the package com.velraNia itself are not added.
                            if (!"com.velraNia".equals(packageName)) {
                                strName = appListBean.getName();
                                url = appListBean.getUrl();
                                iconUrl = appListBean.getIcon();
                                // This keeps the last path segment with its slash. For example, an
                                // icon address "x/y/a.png" gives "/a.png", which is appended to
                                // o's string form.
                                newUrl = iconUrl.substring(iconUrl.lastIndexOf("/"));
                                if (newUrl.contains("/")) {
                                    newUrl.replace("/", "");
                                }
                                // A non-empty url takes the place of iconUrl, so the local file
                                // path and the widget use url when present and the icon address
                                // otherwise.
                                if (!TextUtils.isEmpty(url)) {
                                    iconUrl = url;
                                }
                                fileName = o + newUrl;
                                try {
                                    File iconFile = new File(Setting.getFilePath(iconUrl));
                                    // The copy happens only when the target is missing, so an
                                    // existing icon is kept. The widget is added in both cases.
                                    if (!iconFile.exists()) {
                                        FileUtils2 fst = new FileUtils2();
                                        fst.copyFile(new File(fileName), iconFile);
                                    }
                                    this.parent.launcher.addRemoteWidget("DesktopIcon_", strName, packageName, iconUrl, 2, false);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }
        // Senior games are processed even if deskList was null or empty. Here an empty url falls
        // back to the icon address.
        List<GameApp> seniorGame = this.result.getSeniorGame();
        if (seniorGame != null && seniorGame.size() > 0) {
            Iterator<GameApp> i$3 = seniorGame.iterator();
            while (i$3.hasNext()) {
                GameApp gm = i$3.next();
                packageName = gm.getPackageName();
                strName = gm.getName();
                url = gm.getUrl();
                iconUrl = gm.getIcon();
                if (TextUtils.isEmpty(url)) {
                    url = iconUrl;
                }
                newUrl = iconUrl.substring(iconUrl.lastIndexOf("/"));
                if (newUrl.contains("/")) {
                    newUrl.replace("/", "");
                }
                fileName = o + newUrl;
                try {
                    File targetFile = new File(Setting.getFilePath(url));
                    if (!targetFile.exists()) {
                        FileUtils2 fileUtils = new FileUtils2();
                        fileUtils.copyFile(new File(fileName), targetFile);
                    }
                    // A game with no package and a parameter other than 4 gets a "dly_" id, e.g.
                    // parameter "7" gives "dly_7". With parameter 4 the package stays empty.
                    if (StringUtils2.toInt(gm.getParameter()) != 4 && TextUtils.isEmpty(packageName)) {
                        packageName = "dly_" + gm.getParameter();
                    }
                    // Senior games pass 0 where the deskList apps pass 2.
                    this.parent.launcher.addRemoteWidget("DesktopIcon_", strName, packageName, url, 0, false);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
