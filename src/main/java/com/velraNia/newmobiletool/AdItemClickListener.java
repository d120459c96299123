/*
 * Handles a tap on one banner page. It reads the ad at the stored position from the adapter's
 * current list, resolves its href, and picks an action by the first keyword the resolved link
 * contains, in the order checked. Links that match no keyword are resolved again with another
 * resolver and passed to the banner's handleAdClick together with the ad's package.
 */
package com.velraNia.newmobiletool;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.CircleContentView;
import com.velraNia.mobilecircle.tool.InstalledAppDialog;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class AdItemClickListener implements View.OnClickListener {
    final AdBannerView.AdPagerAdapter adapter;
    final int position;

    AdItemClickListener(AdBannerView.AdPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The ad is looked up at click time, so a list swapped in by updateData is seen, but that
        // list must still have an entry at this index.
        final AdBannerView.AdItem item = adapter.ads.get(position);
        // Ads whose href is null, empty or blank do nothing when tapped.
        if (!Setting.nullToEmpty((Object) item.getHref()).trim().equals("")) {
            String href = Setting.resolveActionUrl(adapter.context, item.getHref());
            // Each check is a substring test on the whole resolved link, and the first match wins.
            if (href.contains("MoDouCharge")) {

                // fromContext may return null, and then the tap is ignored; the same guard is
                // repeated for the upgrade branch.
                if (Launcher.fromContext(adapter.context) != null) {
                    Launcher.fromContext(adapter.context).switchTopMenuBar(false,
                            adapter.context.getString(R.string.RechargeCenter));
                }

            } else if (href.contains("UpgradeMember")) {

                if (Launcher.fromContext(adapter.context) != null) {
                    Launcher.fromContext(adapter.context).switchTopMenuBar(true,
                            adapter.context.getString(R.string.UpgradeCenter));
                }

            } else if (href.contains("OpenTask")) {
                ((Launcher) adapter.context).openAppWindow(
                        new CircleContentView(adapter.context,
                                ((Launcher) adapter.context)
                                        .createWorkspaceParams(), 0),
                        "MobilCircleReplyDetail",
                        adapter.context.getString(R.string.Task_Center), "");
            } else if (href.contains("OpenInstallAppTask")) {
                new InstalledAppDialog().show(adapter.context);
            } else if (href.contains("OpenTheme")) {
                TopMenuActions.openThemeCenter(adapter.context);
            } else if (href.contains("MakeTheme")) {
                TopMenuActions.openMakeThemeWindow(adapter.context);
            } else if (href.contains("Games")) {
                ToolHelper.showMenuPanel(adapter.context);
            } else if (href.contains("com.lornelia.cloud")) {
                TopMenuActions.openMobileCircleDefault(adapter.context);
            } else {
                // Unlike the checks above, this step resolves the raw href with the resolver from
                // com.miraria.mobiletool.Setting.
                href = com.miraria.mobiletool.Setting.resolveUrl(
                        adapter.context, item.getHref());
                // Passing the package lets handleAdClick open an installed app instead of the
                // link.
                adapter.owner.handleAdClick(href, item.getPackageName());
            }
        }
    }
}
