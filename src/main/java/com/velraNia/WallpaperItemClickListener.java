/*
 * Toggles one grid item in the wallpaper view's shared selection. A selected path is removed and
 * its icon shows unselected; otherwise the path is added and its icon shows selected. Nothing is
 * saved until the confirm listener runs.
 */
package com.velraNia;

import android.view.View;

class WallpaperItemClickListener implements View.OnClickListener {
    final RandomWallpaperView.WallpaperAdapter adapter;
    final String path;
    final RandomWallpaperView.WallpaperAdapter.WallpaperViewHolder holder;

    WallpaperItemClickListener(
            RandomWallpaperView.WallpaperAdapter adapter,
            String path,
            RandomWallpaperView.WallpaperAdapter.WallpaperViewHolder holder
    ) {
        this.adapter = adapter;
        this.path = path;
        this.holder = holder;
    }

    public void onClick(View v) {
        // The contains check keeps repeated clicks from adding the same path twice.
        if (adapter.owner.selectedPaths.contains(path)) {
            adapter.owner.selectedPaths.remove(path);
            holder.selectButton.setImageResource(R.drawable.picture_unselected);
            return;
        }
        adapter.owner.selectedPaths.add(path);
        holder.selectButton.setImageResource(R.drawable.pictures_selected);
    }
}
