package com.velraNia.launcher;

import android.content.DialogInterface;

/**
 * Runs when widget deletion is confirmed in the delete-zone dialog.
 */
class DeleteWidgetListener implements DialogInterface.OnClickListener {
    final DeleteZoneView mDeleteZone;
    final ItemInfo mItem;
    final DesktopIconUtil mDataModel;

    DeleteWidgetListener(DeleteZoneView deleteZone, ItemInfo item, DesktopIconUtil dataModel) {

        mDeleteZone = deleteZone;
        mItem = item;
        mDataModel = dataModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // The model entry is removed only for desktop widgets.
        if (mItem.container == -100L) {
            if ((mItem instanceof LauncherAppWidgetInfo))
                mDataModel.removeWidget((LauncherAppWidgetInfo) mItem);
        }
        // The item is assumed to be a LauncherAppWidgetInfo, which the widget branch of onDrop
        // guarantees.
        LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) mItem;
        LauncherAppWidgetHost host = this.mDeleteZone.mLauncher.getAppWidgetHost();
        // The view is removed and the host id freed before the database row is deleted. Without a
        // host the id is not freed.
        this.mDeleteZone.mLauncher.getWorkspace().removeAppWidget(widgetInfo.appWidgetId);
        if (host != null) {
            host.deleteAppWidgetId(widgetInfo.appWidgetId);
        }
        DesktopIconUtil.deleteItemFromDb(this.mDeleteZone.mLauncher, mItem);
    }
}
