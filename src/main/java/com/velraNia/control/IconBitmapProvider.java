/*
 * Supplies a bitmap on demand for a custom start-menu tile.
 */
package com.velraNia.control;

import android.graphics.Bitmap;

import com.velraNia.Setting;
import com.miraria.mobiletool.BitmapCache;
import com.miraria.mobiletool.SystemInfo;

// Loads a custom tile's icon from the drawable named by its iconName.
class IconBitmapProvider implements BitmapCache.BitmapLoader {
    final StartMenuView2 owner;
    final SystemInfo.PInfo info;

    IconBitmapProvider(StartMenuView2 owner, SystemInfo.PInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public Bitmap load() {
        // The drawable name is turned into a resource id through the owner's context, and that id
        // is then decoded into the bitmap.
        return Setting.loadBitmap(owner.ctx, Setting.getDrawableId(owner.ctx, info.iconName));
    }
}
