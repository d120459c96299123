/*
 * Opens a theme list window for one album when its cell is clicked. The adapter's context is cast
 * to Launcher to host the window, and the album dir is passed both to the list view and to the
 * title builder.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.ThemeListView2;
import com.ixrinix.CenterDataParser.SubjectItem;

class AlbumClickListener implements View.OnClickListener {
	final SubjectItem album;
	final AlbumAdapter adapter;

	AlbumClickListener(AlbumAdapter adapter, SubjectItem album) {
		this.adapter = adapter;
		this.album = album;
	}

	public void onClick(View view) {
		((Launcher) adapter.context).openWindow(new ThemeListView2(adapter.context,((Launcher) adapter.context).getWindowLayoutParams(), null,
				"WallPaperSubject", album.dir), "MobileWallpaperCenter", adapter.buildAlbumTitle(adapter.context, album.title, null, album.dir), "");
	}
}
