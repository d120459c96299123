/*
 * Background loop that counts recording time while hasRecording is set. Every 100 ms it adds 0.1
 * to recordSeconds and sends message 275 to PublishView's handler.
 */
package com.velraNia.mobilecircle;

class RecordTimerRunnable implements Runnable {
    final PublishView publishView;

    RecordTimerRunnable(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void run() {
        // The loop exits only when hasRecording turns false; an interrupt is printed and the loop
        // keeps going.
        while (this.publishView.hasRecording) {
            try {
                Thread.sleep(100);
                this.publishView.recordSeconds += 0.1f;
                this.publishView.handler.sendEmptyMessage(275);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
