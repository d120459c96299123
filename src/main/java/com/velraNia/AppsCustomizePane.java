/*
 * Shows the visible installed apps in a grid that fits the pane's width, sorted by first install
 * time, and filters them by the title text. initViews builds the grid and adapter over an empty
 * list. initListeners posts a LoadAppsTask to run off the UI thread. That task fills apps and
 * calls sortAndRefresh, which posts a RefreshAppsRunnable to give the adapter the loaded list.
 * Filtering, relayout and the refresh all pass a list and the layout to adapter.updateItems.
 */
package com.velraNia;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.GridView;

import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppsCustomizePane extends AppPanelBase implements  View.OnClickListener
{
    private GridView paneView;
    private GridView contentGrid;

    PinyinAppAdapter adapter;

    /**
     * Set from the constructor; the install-time comparator reads it on every comparison.
     */
    boolean newestFirst;

    /**
     * The full loaded list. Filtered results go only to the adapter and never replace this list.
     */
    ArrayList<SystemInfo.PInfo> apps;

    public AppsCustomizePane(Context context, Handler handler, AbsoluteLayout.LayoutParams layoutParams, InstalledAppsWnd appsWnd, boolean newestFirst)
    {
        super(context, handler, layoutParams, appsWnd);
        this.newestFirst = newestFirst;
    }

    /**
     * Shows the apps whose name contains the query, either as typed or as pinyin. A null or empty
     * query shows the whole list.
     */
    public void filterApps(String s)
    {
        if (adapter == null)
            return;
        if (s != null) {
            s.replace(" ", "");
            // All whitespace is stripped from the query, so "we chat" is searched as "wechat". App
            // names are only trimmed, so spaces inside a name are kept.
            s = s.replaceAll("\\s*", "");
        }

        List<SystemInfo.PInfo> resultItems = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {
            // The adapter gets the full list object itself here, not a copy.
            resultItems = apps;
        } else {
            for (int i = 0; i < apps.size(); ++i) {
                SystemInfo.PInfo item = apps.get(i);
                String appName = item.appname.toString().trim();
                // An app matches if its name contains the query. It also matches if the pinyin of
                // its name contains the pinyin of the query.
                if (appName.indexOf(s.toString()) != -1
                        || manager.toPinyin(appName).indexOf(
                        manager.toPinyin(s)) != -1) {
                    resultItems.add(item);
                }
            }
        }
        adapter.updateItems(resultItems, layoutParams);
    }

    /**
     * Orders apps by PackageManager firstInstallTime. Older apps come first unless newestFirst is
     * set.
     */
    public class InstallTimeComparator implements Comparator {
        private PackageManager packageManager;

        @Override
        public int compare(Object o1, Object o2) {
            return compareInstallTime((SystemInfo.PInfo) o1, (SystemInfo.PInfo) o2);
        }

        InstallTimeComparator(PackageManager packageManager) {
            this.packageManager = packageManager;
        }

        public int compareInstallTime(SystemInfo.PInfo pInfo1, SystemInfo.PInfo pInfo2) {
            String packageName1 = pInfo1.pname;
            String packageName2 = pInfo2.pname;
            long installTime1;
            long installTime2;
            int result = 0;
            try {
                installTime1 = packageManager.getPackageInfo(packageName1, 0).firstInstallTime;
                installTime2 = packageManager.getPackageInfo(packageName2, 0).firstInstallTime;
            } catch (Exception e) {
                e.printStackTrace();
                // If either package lookup fails, the pair counts as equal and keeps no set order.
                return 0;
            }

            if (!newestFirst) {
                if (installTime1 != installTime2) {
                    result = installTime1 > installTime2 ? 1 : -1;
                }
            } else {  //逆序
                if (installTime1 != installTime2) {
                    result = installTime1 > installTime2 ? -1 : 1;
                }
            }
            return result;
        }
    }

    /**
     * Called from LoadAppsTask on the background thread. Sorting happens there, and the adapter
     * update is posted to the handler.
     */
    final void sortAndRefresh()
    {
        try{
            PackageManager pm = context.getPackageManager();
            Collections.sort(apps, new AppsCustomizePane.InstallTimeComparator(pm));
        }catch(Exception e){}

        handler.post(new RefreshAppsRunnable(this));
    }

    @Override
    public void initViews(){

        paneView = (GridView) View.inflate(context,R.layout.fos_vertical_apps_customize_pane, null);
        contentGrid = (GridView)paneView.findViewById(R.id.apps_customize_grid_content);

        // Keeps a list that is already loaded; otherwise the adapter starts empty until the load
        // finishes.
        if(apps == null)
        {
            apps = new ArrayList<>();
        }
        // The column count is the pane width divided by the cell width; for example, 720 / 180
        // gives 4 columns.
        contentGrid.setNumColumns(layoutParams.width/ Setting.appCellWidth);
        adapter = new PinyinAppAdapter(context, apps, layoutParams, this);
        contentGrid.setAdapter(adapter);

        contentGrid.setSelector(R.color.transparent);

        contentGrid.setOnItemLongClickListener(new AppLongClickListener(this));

        contentGrid.setOnItemClickListener(new AppClickListener(this));
    }

    @Override
    public void initListeners() {

        // Apps load off the UI thread; until then the grid shows the empty list created in
        // initViews. The load is posted, so it starts after the constructor has set newestFirst,
        // which the sort reads.
        handler.post(() -> BackgroundExecutor.getInstance().execute(new LoadAppsTask(this)));
    }

    @Override
    public View getView() {
        return paneView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void layout(AbsoluteLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        paneView.setLayoutParams(layoutParams);

        // Before initViews there is no adapter, so only the pane's layout params are updated.
        if(adapter != null){
            contentGrid.setNumColumns(layoutParams.width/ Setting.appCellWidth);
            // A relayout resets the columns and shows the full list again, which drops any active
            // filter.
            adapter.updateItems(apps,layoutParams);
        }
    }

    @Override
    public void release()
    {
        apps = null;
    }

    @Override
    public void refreshTitle(String title) {
        // The title text acts as the search query.
        filterApps(title);
    }
}
