/*
 * Click handler that deletes the image at a fixed position from the adapter's paths and refreshes
 * the grid.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {
    final int position;
    final PublishView.ImageAdapter adapter;

    RemoveItemClickListener(PublishView.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is an int, so remove(int) deletes by index, using the index captured when the
        // listener was created.
        this.adapter.paths.remove(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
