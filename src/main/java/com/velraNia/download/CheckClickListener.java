/*
 * Click handler for a row's check image: flips the bound item's selected flag, swaps the image to
 * match, then tells the adapter's OnItemCheckedListener the new state.
 */
package com.velraNia.download;

import android.view.View;

import com.velraNia.R;

class CheckClickListener implements View.OnClickListener {
    final DownloadTaskInfo item;
    final DownloadAdapter.DownloadViewHolder holder;
    final DownloadAdapter adapter;

    CheckClickListener(DownloadAdapter adapter, DownloadTaskInfo item, DownloadAdapter.DownloadViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean is = this.item.isSelected();
        this.item.setSelected(!is);
        if (this.item.isSelected()) {
            this.holder.checkBox.setImageResource(R.drawable.bg_selected);
        } else {
            this.holder.checkBox.setImageResource(R.drawable.bg_unselected);
        }
        // The listener is optional; with none set, a click only changes the item and its image.
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemChecked(this.item.isSelected(), this.item);
        }
    }
}
