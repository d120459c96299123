/*
 * Timer job that samples traffic and memory figures into the panel's fields on the timer thread.
 * It then posts message 1 so that RefreshHandler shows them on the panel's thread.
 */
package com.velraNia.mobilecircle.show;

import android.os.Message;

import com.velraNia.mobilecircle.tool.ToolHelper;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	private final TaskManagerPanel owner;

	RefreshTask(TaskManagerPanel taskManagerPanel) {
		owner = taskManagerPanel;
	}

	@Override
	public void run() {

		long current = ToolHelper
				.getTotalTrafficKb();
		owner.timeDelta = current - owner.lastTime;
		// The traffic growth is scaled by 3072: 1536 gives 0.5, below 0.01 is raised to 0.01,
		// above 1 is cut to 0.99 (4000 gives 0.99), and the first run always gives 0.01.
		owner.cpuUsage = (float) ((double) owner.timeDelta / 3072);
		if (owner.cpuUsage < 0.01 || owner.lastTime == 0) {
			owner.cpuUsage = 0.01f;
		}
		if (owner.cpuUsage > 1) {
			owner.cpuUsage = 0.99f;
		}

		owner.lastTime = current;
		// Total memory is read once, then kept while it is non-zero.
		if (owner.totalMemory == 0) {

			owner.totalMemory = ToolHelper
					.getTotalMemoryMb(owner.context);
		}
		owner.freeMemory = ToolHelper
				.getAvailableMemoryMb(owner.context);
		owner.cpuRate = ToolHelper.getCpuUsage(owner.context);
		Message msg = new Message();
		msg.what = 1;
		owner.refreshHandler.sendMessage(msg);
	}
}
