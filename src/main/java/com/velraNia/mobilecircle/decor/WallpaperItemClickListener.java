/*
 * Tap handler for ThemeWallpaperPage's grid that chooses an action by position. Position 0 opens
 * the launcher's wallpaper picker. Position 1 brings up the wallpaper center window, reusing an
 * open one or creating it. Later positions either offer to reset the default "mrbz" wallpaper or
 * open the item's detail view.
 */
package com.velraNia.mobilecircle.decor;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.DecorWallpaperDetail;
import com.velraNia.mobilecircle.ThemeListView2;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.ixrinix.CenterDataParser;
import com.miraria.control.CustomAlertDialog;

class WallpaperItemClickListener implements AdapterView.OnItemClickListener {


    final  ThemeWallpaperPage   owner;
    WallpaperItemClickListener(ThemeWallpaperPage   page ){
        owner = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (position == 0) {
            // Any exception from the picker is printed and swallowed, so a failed pick does not
            // end the tap handling with a crash.
            try {
                Launcher.getLauncher(owner.context).pickWallpaper();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (position == 1) {

            // The window is looked up by the key "MobileWallpaperCenter", the same key used when
            // adding it below, so a later tap finds and reuses it.
            BaseWindow window = TopMenuActions.getWindow(owner.context, "MobileWallpaperCenter");
            ThemeListView2 view = null;
            if (window != null)
                view = (ThemeListView2) window.getContent();
            if (view != null) {
                window.bringToFront();
                view.openTopPage();

            } else {

                if (Launcher.getLauncher(owner.context) != null) {
                    // Casting owner.context to Launcher means this branch requires the page's
                    // context to be the Launcher activity itself.
                    view = new ThemeListView2(owner.context, (((Launcher) owner.context).getWindowParams()));
                    Launcher.getLauncher(owner.context).addWindow(view, "MobileWallpaperCenter", owner.context.getString(R.string.wallpaper_center), "");
                    view.openTopPage();
                }
            }

        } else if (position != 0 && position != 1) {
            // Positions index straight into owner.items, the list the grid shows, so the first two
            // entries there line up with the picker and center actions.
            CenterDataParser.WallpaperItem item = owner.items.get(position);
            if (item != null) {

                // The default entry gets a reset dialog instead of a detail view. Its confirm
                // handler deletes the saved image and stores "mrbz" as the current wallpaper.
                if (item.dirName.equals("mrbz")) {


                    new CustomAlertDialog(owner.context)
                            .setTitle(owner.context.getString(R.string.Alarm))
                            .setMessage(owner.context.getResources().getString(R.string.decor_local_wallpaper_del1))
                            .setIcon(R.drawable.icon_question)
                            .setConfirm(owner.context.getString(R.string.Confirm), new DeleteWallpaperListener(this))
                            .setCancel(owner.context.getString(R.string.Cancel), new CancelDialogListener(this))
                            .show();

                } else {
                    DecorWallpaperDetail.openDetail(owner.context, item);
                }
            }

        }
    }
}
