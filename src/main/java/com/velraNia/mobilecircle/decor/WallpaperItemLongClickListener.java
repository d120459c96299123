/*
 * Long-press handler for ThemeWallpaperPage's grid that asks before deleting a wallpaper.
 * Confirming runs ConfirmDeleteListener with the pressed item, and cancelling runs
 * LongClickCancelListener. It always returns true, so the long press is consumed.
 */
package com.velraNia.mobilecircle.decor;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.ixrinix.CenterDataParser;
import com.miraria.control.CustomAlertDialog;

class WallpaperItemLongClickListener implements AdapterView.OnItemLongClickListener {


    final ThemeWallpaperPage owner;

    WallpaperItemLongClickListener(ThemeWallpaperPage owner) {
        this.owner = owner;

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions 0 to 2 are never offered for deletion; 0 and 1 are the picker and wallpaper
        // center actions in the tap handler.
        if (pos > 2) {
            CenterDataParser.WallpaperItem font = owner.items.get(pos);
            // The wallpaper whose dirName equals owner.selectedKey is skipped, so no dialog
            // appears for it.
            if (!owner.selectedKey.equals(font.dirName)) {

                new CustomAlertDialog(owner.context)
                        .setTitle(owner.context.getString(R.string.Alarm))
                        .setMessage(owner.context.getResources().getString(R.string.decor_local_wallpaper_del))
                        .setIcon(R.drawable.icon_question)
                        .setConfirm(owner.context.getString(R.string.Confirm), new ConfirmDeleteListener(this, font))
                        .setCancel(owner.context.getString(R.string.Cancel), new LongClickCancelListener(this))
                        .show();
            }
        }
        return true;
    }
}
