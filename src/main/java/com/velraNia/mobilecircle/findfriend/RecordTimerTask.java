/*
 * Background loop that advances ChuckBottle's recording clock and posts MSG_RECORD_TICK, so the
 * handler can enforce the limit and refresh the volume meter.
 */
package com.velraNia.mobilecircle.findfriend;

class RecordTimerTask implements Runnable {
    final ChuckBottle bottle;

    RecordTimerTask(ChuckBottle bottle) {
        this.bottle = bottle;
    }

    @Override
    public void run() {
        // Adds 0.1 s to the recording time every 100 ms while recording
        while (this.bottle.recording) {
            try {
                Thread.sleep(100);
                this.bottle.recordElapsed += 0.1f;
                this.bottle.handler.sendEmptyMessage(BottleMessageHandler.MSG_RECORD_TICK);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
