/*
 * Routes named operate events from an EventPool to the category panel that the owning search bar's
 * app window is showing. The event data's string form picks the action, and the panel's runtime
 * type picks how it is carried out: an AppSortView opens a dialog, while a ClassifyAndroidPage
 * runs the operation directly. Any other panel type, and any event name that matches no branch,
 * leaves everything unchanged.
 */
package com.velraNia.control;

import com.velraNia.AppPanelBase;
import com.velraNia.AppSortView;
import com.velraNia.ClassifyAndroidPage;
import com.velraNia.Setting;
import com.miraria.control.EventPool;

class AppListEventHandler extends EventPool.EventListener {
    AppListEventHandler(AppSearchBar appsearchbar, EventPool eventpool) {
        // The qualified super call ties this inner listener class to the given pool instance, so
        // the pool must be non-null.
        eventpool.super();
        owner = appsearchbar;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateevent) {
        String eventName = operateevent.getData().toString();
        AppPanelBase appPanel = owner.appsWnd.getCurrentPanel();
        AppSortView sortWnd = null;
        ClassifyAndroidPage sortPage = null;
        // At most one of sortWnd and sortPage ends up non-null. Both stay null for other panel
        // types, which turns every branch below into a no-op.
        if (appPanel instanceof AppSortView)
            sortWnd = (AppSortView)appPanel;
        else
        if (appPanel instanceof ClassifyAndroidPage)
            sortPage = (ClassifyAndroidPage)appPanel;
        if (eventName.equals("CreateSort"))
        {
            if (sortWnd != null)
                sortWnd.showCreateDialog();
            if (sortPage != null)
                sortPage.createSort();
        } else
        if (eventName.contains("Delete_"))
        {
            if (sortWnd != null)
                sortWnd.showDeleteDialog(eventName.replace("Delete_", ""));
            if (sortPage != null)
                sortPage.deleteSort(eventName.replace("Delete_", ""));
        } else
        if (eventName.contains("Update_"))
        {
            if (sortWnd != null)
                sortWnd.showRenameDialog(eventName.replace("Update_", ""));
            if (sortPage != null)
                sortPage.updateSort(eventName.replace("Update_", ""));
        } else
        if (eventName.contains("SmartSort"))
        {
            // The flag is saved before the panel checks, so it is stored even when no matching
            // panel is shown.
            Setting.saveSetting(owner.context, "OftenUsedAppFlag", true);
            if (sortWnd != null)
                sortWnd.showAutoSortDialog(false);
            if (sortPage != null)
                sortPage.smartSort(false);
        }
    }

    final AppSearchBar owner;
}
