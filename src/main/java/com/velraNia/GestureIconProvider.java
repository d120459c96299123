/*
 * Builds an app icon for a gesture list entry. It looks up the drawable named pInfo.iconName in
 * the app's own package and decodes it with Setting.getBitmap. It then wraps it in a
 * BitmapDrawable and passes it, with the package name, to AppIconInfo.createIcon.
 */
package com.velraNia;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.velraNia.newmobiletool.AppIconInfo;
import com.miraria.mobiletool.BitmapCache;
import com.miraria.mobiletool.SystemInfo;

class GestureIconProvider implements BitmapCache.BitmapLoader {
    final GestureListWnd.GestureListAdapter adapter;
    final SystemInfo.PInfo pInfo;

    GestureIconProvider(GestureListWnd.GestureListAdapter appAdapter, SystemInfo.PInfo pInfo) {
        this.adapter = appAdapter;
        this.pInfo = pInfo;
    }

    @Override
    public Bitmap load() {
        // getIdentifier returns 0 when no drawable has that name.
        return AppIconInfo.createIcon(this.adapter.context, this.pInfo.pname, new BitmapDrawable(Setting.getBitmap(this.adapter.context, this.adapter.context.getResources().getIdentifier(this.pInfo.iconName, "drawable", this.adapter.context.getPackageName()))));
    }
}
