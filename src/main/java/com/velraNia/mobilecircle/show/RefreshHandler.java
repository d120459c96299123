/*
 * Applies the figures that RefreshTask gathers to the panel's pages and bottom texts. It runs on
 * the Looper of the thread that constructed the panel, and it acts only on messages with what ==
 * 1.
 */
package com.velraNia.mobilecircle.show;

import android.os.Handler;
import android.os.Message;

import com.velraNia.R;
import com.miraria.mobiletool.StringUtils2;

class RefreshHandler extends Handler {
	private final TaskManagerPanel owner;

	RefreshHandler(TaskManagerPanel taskManagerPanel) {
		owner = taskManagerPanel;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			// pages is null after recycle, so a message that arrives late does nothing.
			if (owner.pages != null) {
				((MemoryCardView) owner.pages.get(4)).addSample(owner.cpuUsage, owner.timeDelta);
				((PerformanceView) owner.pages.get(3)).updateStats(owner.freeMemory, owner.totalMemory, owner.cpuRate);
				owner.processText.setText(owner.context.getString(R.string.process_number) + ((AppUsageListView) owner.pages.get(1)).appCount);
				owner.cpuText.setText(owner.context.getString(R.string.CPU_number) + StringUtils2.formatPrice(owner.cpuRate) + "%");
				// 已用内存换算为百分比
				try {
					// Used memory share: total 4000 and free 1000 give 3000 / 4000 * 100 = 75,
					// shown as "75%". Any exception while building the text is ignored and leaves
					// the old text.
					owner.memoryText.setText(owner.context.getString(R.string.physical_memory) + owner.percentFormat
							.format((float) (owner.totalMemory - owner.freeMemory) / (float) owner.totalMemory * 100)
							+ "%");
				} catch (Exception e) {
				}
			}
		}
	}
}
