/*
 * Receives the reply to the shortcut-list request and records on the panel whether the shortcut
 * strip takes space. It then posts a layout refresh to the launcher's main view.
 */
package com.velraNia.control;

import com.androidquery.util.XmlDom;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.NetworkUtils;

class FetchShortcutsCallback implements NetworkUtils.Callback<XmlDom> {
    final FetchShortcutsRunnable fetcher;

    FetchShortcutsCallback(FetchShortcutsRunnable fetcher) {

        this.fetcher = fetcher;
    }
    @Override
    public void onStart(String message) {}
    @Override
    public void onFinish(String message) {
        // Clears the in-flight flag that loadShortcuts set, so a later loadShortcuts call can
        // fetch again.
        this.fetcher.panel.loadingShortcuts = false;
    }

    @Override
    public void onSuccess(XmlDom result, String url) {
        if (result != null) {
            // parseShortcutXml returns true when the reply has no App tags. Only a reply that has
            // apps is cached under DesktopShortcutXml, which lets loadShortcuts reuse it without a
            // request.
            boolean noShortcuts = this.fetcher.panel.parseShortcutXml(result);
            if (noShortcuts) {
                this.fetcher.panel.hasExtraOffset = false;
            } else {
                this.fetcher.panel.hasExtraOffset = true;
                Setting.setConfig(this.fetcher.panel.context, "DesktopShortcutXml", result.toString());
            }
        } else {
            this.fetcher.panel.hasExtraOffset = false;
        }

        // updateLayout runs through View.post on the main view's thread, after hasExtraOffset has
        // been set.
        Launcher.getLauncher(this.fetcher.panel.context).getMainView().post(new RefreshPanelRunnable(this));
    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum nfe, String url, String message) {
        this.fetcher.panel.hasExtraOffset = false;
        Launcher.getLauncher(this.fetcher.panel.context).getMainView().post(new RefreshPanelAfterFailRunnable(this));
    }
}
