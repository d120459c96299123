/*
 * Recognizes audio pushed into the queue rather than recorded: the start step opens the tracker
 * session and goes straight to stoprecord, which feeds one queued chunk per step until the queue
 * is empty.
 */
package com.iflytek.msc.session;

import android.content.Context;

import com.iflytek.speech.SpeechError;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueuedRecognitionSession extends RecognitionSession{
	public QueuedRecognitionSession(Context context) {
		super(context);
	}

	public QueuedRecognitionSession(ConcurrentLinkedQueue<byte[]> audioQueue, Context context) {
		super(audioQueue, context);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.iflytek.msc.session.RecognitionSession#startRecording()
	 */
	@Override
	void startRecording() throws SpeechError, IOException,
			InterruptedException {
		tracker.sessionBegin(context, scene, getParams(), grammar, smsMode);
		setState(State.stoprecord);
	}

	@Override
	void stopRecording() throws SpeechError, IOException,
			InterruptedException {

		// Passing false skips VAD and volume checks for queued audio; the 40 ms pause paces the
		// feeding between steps.
		if (feedNextChunk(false)) {
			Thread.sleep(40);
			return;
		}
		tracker.endAudio();
		setState(State.waitresult);
	}

}
