/*
 * Shows installed apps in a grid and filters them by name or pinyin. initViews builds the grid and
 * a PinyinAppAdapter over appList, and initListeners either shows a lock-pattern dialog or, once
 * unlocked, calls loadApps. loadApps runs AppsLoadTask on the background executor, which fills
 * appList and posts GridRefreshTask through the handler to recompute the columns and feed the
 * adapter. filterApps and layout push a list into that same adapter, so neither does anything
 * until initViews has created it.
 */
package com.velraNia;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.GridView;

import com.velraNia.control.LockPatternLayout;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机程序栏 安卓版
 */
public class AppsPane extends AppPanelBase implements View.OnClickListener
{

    private GridView paneView;
    GridView gridView;
    PinyinAppAdapter adapter;
    /**
     * Full, unfiltered app list; it is replaced by AppsLoadTask off the handler's thread and set
     * to null by release.
     */
    ArrayList<SystemInfo.PInfo> appList;

    //加锁的标志
    boolean locked = false;

    public AppsPane(Context context, Handler handler,
                    AbsoluteLayout.LayoutParams layoutParams, InstalledAppsWnd appsWnd)
    {
        super(context, handler, layoutParams, appsWnd);
    }

    @Override
    public void refreshTitle(String key)
    {
        filterApps(key);
    }

    /**
     * 过滤应用程序列表
     */
    public void filterApps(String filterKey)
    {
        // Before initViews there is no adapter, so filtering is silently skipped.
        if (adapter != null)
        {
            if (filterKey != null)
            {
                filterKey.replace(" ", "");
                filterKey = filterKey.replaceAll("\\s*", "");//去除空格
            }
            // 拿到我们将要过滤的集合
            List<SystemInfo.PInfo> filterList = new ArrayList<SystemInfo.PInfo>();
            // An empty or null key shows every app, passing appList itself rather than a copy.
            if (TextUtils.isEmpty(filterKey))
            {
                filterList = appList;
            }
            else
            {
                for (int i = 0; i < appList.size(); i++)
                {
                    SystemInfo.PInfo appInfo = appList.get(i);
                    // 按名称或拼音匹配
                    String appName = appInfo.appname.toString().trim();
                    // Matches when the name contains the key, or its pinyin contains the key's
                    // pinyin; for example the key " we " becomes "we" and matches any name holding
                    // "we".
                    if (appName.indexOf(filterKey.toString()) != -1 || manager.toPinyin(appName).indexOf(manager.toPinyin(filterKey)) != -1)
                    {
                        filterList.add(appInfo);
                    }
                }
            }
            adapter.updateItems(filterList,layoutParams);
        }
    }

    //在主线程刷新列表
    final void refreshGridAsync()
    {
        // Posted to the handler so the grid is updated on that handler's thread, not on the
        // loader's.
        handler.post(new GridRefreshTask(this));
    }

    @Override
    public void initViews()
    {
        paneView = (GridView) View.inflate(context, R.layout.fos_vertical_apps_customize_pane, null);
        gridView = (GridView) paneView.findViewById(R.id.apps_customize_grid_content);

        if (appList == null)
            appList = new ArrayList<SystemInfo.PInfo>();
        adapter = new PinyinAppAdapter(context, appList, layoutParams,this);//初始化Adapter
        // Columns are the pane width divided by the cell width, using integer division: 720 / 120
        // gives 6.
        gridView.setNumColumns(layoutParams.width / Setting.iconCellWidth);
        gridView.setAdapter(adapter); //装载到gridview
        gridView.setSelector(R.color.transparent);
        gridView.setOnItemLongClickListener(new AppLongClickListener2(this));
        gridView.setOnItemClickListener(new AppClickListener2(this));
    }

    @Override
    public View getView()
    {
        return paneView;
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListeners()
    {
        // Until LockEventListener sets locked to true, a lock-pattern dialog is shown;
        // LockEventListener loads the apps on success, and CloseEventListener rebuilds the window
        // when the dialog is closed.
        if (!locked)
        {
            final CustomAlertDialog dlg = new CustomAlertDialog(context)
                    .setIconResource(R.drawable.icon_alert)
                    .setTitle(context.getString(R.string.LockHintTips))
                    .setShowConfirm(false);
            LockPatternLayout view = null;

            context.getSharedPreferences("lock", Context.MODE_PRIVATE).getString("lock_key", null);
            {
                view = new LockPatternLayout(context);
                view.setBackgroundColor(0x70000000);
                view.setListener(new LockEventListener(this, new EventPool(), dlg));
            }
            dlg.setListener(new CloseEventListener(this, new EventPool()));
            dlg.setView(view);
            dlg.setHeight(Setting.scaleBy(500, false));
            // The dialog stays open on confirm; LockEventListener cancels it itself.
            dlg.setDismissOnConfirm(false);
            dlg.show();
        }
        else
            loadApps();
    }

    //加载应用程序
    final void loadApps()
    {
        BackgroundExecutor.getInstance().execute(new AppsLoadTask(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        }

    }

    @Override
    public void layout(AbsoluteLayout.LayoutParams layoutParams)
    {
        this.layoutParams = layoutParams;
        paneView.setLayoutParams(layoutParams);

        if (adapter != null)
            adapter.updateItems(appList, layoutParams);
    }

    @Override
    public void release()
    {
        appList = null;
    }
}
