/*
 * While recording stays true, counts secondsLeft down once a second on a background thread and
 * sends a 0x100 message to the activity's handler after each tick.
 */
package com.velraNia.content;

class CountdownRunnable implements Runnable {

	final VideoRecorderActivity activity;

	CountdownRunnable(VideoRecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.recording) {
			// 设置线程的间隔时间为1秒钟
			try {
				Thread.sleep(1000);
				activity.secondsLeft--;
				// Reaching zero clears recording, which ends this loop after the final message is
				// sent.
				if(activity.secondsLeft==0){
					activity.recording = false;
				}
				activity.timerHandler.sendEmptyMessage(0x100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
