/*
 * Confirm-button handler for the wallpaper delete dialog raised by a long press. It removes the
 * item's directory, passes the page's item list to ThemeWallpaperPage.removeItem, and then
 * notifies the page's adapter so the grid redraws.
 */
package com.velraNia.mobilecircle.decor;

import android.content.DialogInterface;

import com.ixrinix.CenterDataParser;
import com.miraria.mobiletool.FileUtils2;

class ConfirmDeleteListener  implements DialogInterface.OnClickListener{
    final WallpaperItemLongClickListener   owner;
    final CenterDataParser.WallpaperItem font ;
    ConfirmDeleteListener(WallpaperItemLongClickListener   teh, CenterDataParser.WallpaperItem font){
        owner = teh;
        this.font = font;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileUtils2.removeFile(font.dirName);
        // Reaches the page through the long-click listener's owner, so the list and adapter
        // changed here are the ones the grid shows.
        ThemeWallpaperPage.removeItem(owner.owner.context, owner.owner.items, font);
        owner.owner.adapter.notifyDataSetChanged();
    }
}
