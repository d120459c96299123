/*
 * Checks the tapped video's size and, if the size is acceptable, makes that video the adapter's
 * single selection.
 */
package com.velraNia.mobilecircle.videoloader;

import android.view.View;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

/**
 * 选择一个视频后的事件监听器
 */
class ItemClickListener implements View.OnClickListener {
	final VideoAdapter adapter;
	final int position;

	ItemClickListener(VideoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		long size = adapter.videos.get(position).getSize();
		// Zero or negative sizes are rejected with a message and leave the selection unchanged.
		if (size <= 0) {
			ToastUtils.showShort(adapter.context.getString(R.string.dialog_message6));
			return;
		}

		// The limit is 40 × 1024 × 1024 = 41,943,040 bytes. A file of exactly that size is
		// accepted, and one byte more is rejected.
		if (size > 1024 * 1024 * 40) {//最大40M
			ToastUtils.showShort(adapter.context.getString(R.string.dialog_message7));
			return;
		}

		// Replacing selectedPosition drops any earlier choice. notifyDataSetChanged makes getView
		// redraw the selection icons.
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
	}
}
