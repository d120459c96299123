/*
 * Runs one speech recognition session as a state machine, where each call to process performs the
 * step for the current state. The session moves through init, start, recording, stoprecord and
 * waitresult: it connects, starts the recorder and tracker session, then feeds queued audio while
 * polling results. It ends audio when the queue drains, and waits for the final result or a
 * timeout. Recorder callbacks and enqueueAudio add chunks to pendingAudio, and the step methods
 * move them into sentAudio as they are written to the tracker. Results reach the listener through
 * deliverResult or deliverFinalResult, and reset reports how the session ended.
 */
package com.iflytek.msc.session;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.config.EngineConfig;
import com.iflytek.msc.net.NetworkUtil;
import com.iflytek.msc.net.PerfLog;
import com.iflytek.msc.net.ResultParser;
import com.iflytek.msc.c.BaseTask;
import com.iflytek.record.AudioRecorder;
import com.iflytek.speech.RecognitionListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechInitializer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecognitionSession extends BaseTask implements AudioRecorder.RecordListener
{

	/**
	 * Static, so each finished session overwrites the counters from its tracker in reset.
	 */
	public static int upFlow;
	public static int downFlow;
	protected volatile RecognitionListener listener = null;
    protected long startTime = 0;
    protected boolean smsMode = true;
    protected ResultTracker tracker = new ResultTracker();
    protected AudioRecorder  recorder = null;
    protected String scene = null;
    protected String grammar = null;
    /**
     * Chunks waiting to be written to the tracker; sentAudio keeps every chunk already taken from
     * it.
     */
    protected ConcurrentLinkedQueue<byte[]> pendingAudio = null;
    protected ConcurrentLinkedQueue<byte[]> sentAudio = null;
    

	public RecognitionSession(Context context) {
		super(context);
		this.pendingAudio = new ConcurrentLinkedQueue<byte[]>();
		this.sentAudio = new ConcurrentLinkedQueue<byte[]>();
		
	}

	/**
	 * The given queue is used as is, so anything the caller adds to it later is fed into this
	 * session.
	 */
	public RecognitionSession(
			ConcurrentLinkedQueue<byte[]> audioQueue,
			Context context) {
		super(context);
		this.sentAudio = new ConcurrentLinkedQueue<byte[]>();
		pendingAudio = audioQueue;
	}

	@Override
	protected void process() throws Exception {
		if (this.state == State.init) {
			startConnecting();
		} else if (this.state == State.start) {
			startRecording();
		} else if (this.state == State.recording) {
			recordingLoop();
		} else if (this.state == State.stoprecord) {
			stopRecording();
		} else if (this.state == State.waitresult) {
			waitForResult();
		}
		super.process();
	}

	@Override
	public void onRecordError(SpeechError error) {
		this.error = error;
		stop();
	}

	public synchronized void startListening(String scene, String content,
			String grammar, RecognitionListener listener) {
		this.listener = listener;
		// Falls back to "sms" only when both scene and grammar are empty; with scene null and
		// grammar "g", scene stays null and loadConfig picks the 20000 ms non-sms timeout.
		this.scene = (TextUtils.isEmpty(scene) && TextUtils.isEmpty(grammar))
				? "sms"
				: scene;
		logMessage(content);
		this.grammar = grammar;
		PerfLog.log("startListening called");
		startWorker();
	}

	public void deliverResult(boolean isFinal) throws SpeechError,
			UnsupportedEncodingException {
		RecognizerResult rr = new RecognizerResult();
		rr.text = ResultParser.parseText(tracker.getResult(), "utf-8");
		ResultParser.parseSemanteme(rr, tracker.getResult(), "utf-8");
		// The result counts as last if the caller says so, the parser flags it, or any semanteme
		// was parsed.
		boolean islast = isFinal||(ResultParser.isLastResult||rr.semanteme.size()>0);
		if ((listener != null) && (state != State.exiting)) {
			// With playEnabled the listener gets the raw tracker bytes decoded as UTF-8 instead of
			// the parsed text.
			if (!playEnabled) {
				ArrayList<RecognizerResult> list = new ArrayList<RecognizerResult>();
				list.add(rr);
				listener.onResults(list, islast);
			} else {
				ArrayList<RecognizerResult> list = buildResults();
				listener.onResults(list, islast);
			}
		}
		if (islast) {
			stop();
		}
	}

	public void enqueueAudio(byte[] audio) {
		if ((audio == null) || (audio.length == 0)) {
			return;
		}
		pendingAudio.add(audio);
	}

	@Override
	public void onRecordData(byte[] data, int length) {
		// Data arriving after the session starts exiting is dropped.
		if ((length <= 0) || (state == State.exiting)) {
			return;
		}

		// Copies only the first length bytes into a new array, so the queued chunk holds just the
		// valid data.
		byte[] audio = new byte[length];
		System.arraycopy(data, 0, audio, 0, length);
		enqueueAudio(audio);
	}

	protected void feedAudio(byte[] data, boolean hasMore) throws SpeechError {
		long start = System.currentTimeMillis();
		tracker.writeAudio(data, data.length);

		// VAD end and volume are only checked when more audio is expected; passing false skips
		// both.
		if (hasMore) {
			if (tracker.isVadEndPoint()) {
				PerfLog.log("VadCheck Time: Vad End Point");
				onVadEnd();
			} else {
				int volume = tracker.getVolume();
				notifyVolume(data, volume);
				PerfLog.log("VadCheck Time:"
						+ (System.currentTimeMillis() - start) + " Volume="
						+ volume);
			}
		}
	}

	void startRecording() throws SpeechError, IOException, InterruptedException {
		PerfLog.log("start  record");
		recorder = new AudioRecorder(SpeechConfig.getSampleRate(),SpeechConfig.getBufferSize());
		// The recorder is created even when exiting but only started otherwise; releaseRecorder
		// stops and clears it later.
		if (state != State.exiting) {
			recorder.start(this);
		}
		this.startTime = SystemClock.elapsedRealtime();
		tracker.sessionBegin(context, scene, getParams(), grammar, smsMode);

		if ((state != State.exiting) && (listener != null)) {
			listener.onBeginOfSpeech();
		}

		setState(State.recording);
	}

	@Override
	protected void reset() {
		PerfLog.log("onSessionEnd");
		releaseRecorder();
		// Flow counters are read before sessionEnd closes the tracker session.
		upFlow = tracker.getIntValue("upflow");
		downFlow = tracker.getIntValue("downflow");

		// The end reason prefers cancellation over an error, and an error over success.
		if (this.cancelled) {
			tracker.sessionEnd("user abort");
		} else if (this.error != null) {
			tracker.sessionEnd("error" + this.error.getErrorCode());
		} else {
			tracker.sessionEnd("success");
		}
		setState(State.idle);

		// The listener gets exactly one of onCancel or onEnd; onEnd receives null when no error
		// was recorded.
		if (listener != null) {
			if (cancelled) {
				PerfLog.log("RecognizerListener#onCancel");
				listener.onCancel();
			} else {
				PerfLog.log("RecognizerListener#onEnd");
				listener.onEnd(this.error);
			}
		}
		super.reset();
	}

	public void notifyVolume(byte[] data, int volume) {
		if ((this.listener == null) || (this.state == State.exiting)) {
			return;
		}
		this.listener.onVolumeChanged(volume);
	}

	public boolean feedNextChunk(boolean hasMore) throws SpeechError {
		if (this.pendingAudio.size() == 0) {
			return false;
		}
		byte[] chunk = this.pendingAudio.poll();
		this.sentAudio.add(chunk);
		feedAudio(chunk, hasMore);
		return true;
	}
	
	/**
	 * Each stoprecord step feeds a single chunk; only once the queue is empty does it end the
	 * audio and move to waitresult.
	 */
	void stopRecording() throws SpeechError, IOException, InterruptedException {
		releaseRecorder();

		if (feedNextChunk(true)) {
			return;
		}

		tracker.endAudio();
		setState(State.waitresult);
	}

	@Override
	public void cancel() {
		if (recorder != null) {
			recorder.stop();
		}
		super.cancel();
	}

	@Override
	protected void loadConfig() {
		this.smsMode = true;
		// A scene containing "sms" gives 30000 ms, otherwise 20000 ms, and "speech_timeout"
		// overrides either. For example, scene "sms" with no such param yields 30000.
		if ((TextUtils.isEmpty(scene)) || (!scene.contains("sms"))) {
			this.smsMode = false;
			this.defaultTimeout = 20000;
		} else {
			this.smsMode = true;
			this.defaultTimeout = 30000;
		}
		this.defaultTimeout = getParams().getInt("speech_timeout",
				this.defaultTimeout);
		PerfLog.log("mSpeechTimeOut=" + this.defaultTimeout);
		super.loadConfig();
	}

	/**
	 * Moves every pending chunk into sentAudio without writing it to the tracker, and returns the
	 * sentAudio queue itself.
	 */
	public ConcurrentLinkedQueue<byte[]> drainAudio() {
		while (true) {
			byte[] chunk = pendingAudio.poll();
			if (chunk == null) {
				break;
			}
			this.sentAudio.add(chunk);
		}
		return this.sentAudio;
	}

	private void releaseRecorder()  {
		if (this.recorder != null)
		{
		    this.recorder.stop();
		    this.recorder = null;
		}
	}

	private void checkResult() throws SpeechError, UnsupportedEncodingException {

		boolean isLast = true;
		// hasResult is delivered as partial and resultOver as final, while noResult delivers
		// nothing.
		switch (tracker.getResultStatus()) {
		case hasResult:
			isLast = false;
			break;
		case resultOver:
			isLast = true;
			break;
		case noResult:
			return;
		}
		handleResult(isLast);
	}

	private void handleResult(boolean isLast) throws SpeechError,
			UnsupportedEncodingException {
		// Refreshing stateStartTime makes the wait-state timeout count from the latest result.
		this.stateStartTime = SystemClock.elapsedRealtime();
		if (isGrammarMode()) {
			deliverFinalResult();
			return;
		}

		deliverResult(isLast);
	}

	/**
	 * Grammar mode applies when a grammar is set or the "grt" param is true, and then results are
	 * always delivered as final.
	 */
	private boolean isGrammarMode() {
		if (!TextUtils.isEmpty(this.grammar)) {
			return true;
		}

		if (getParams().getBoolean("grt", false))
			return true;

		return false;
	}

	/**
	 * Fails unless recording, which also keeps a second VAD end or timeout from repeating the
	 * transition.
	 */
	public synchronized boolean endRecognize() {

		if (this.state != State.recording) {
			PerfLog.log("endRecognize fail  status is :" + state);
			return false;
		}
		if (null != recorder)
		{
		    recorder.stop();
		}
		setState(State.stoprecord);
		return true;
	}

	/**
	 * endRecognize leaves the recording state, so onEndOfSpeech fires at most once per session.
	 */
	public void onVadEnd() {
		if (State.recording == state) {
			endRecognize();
			if (listener != null) {
				listener.onEndOfSpeech();
			}
		}
	}

	public ArrayList<RecognizerResult> buildResults() {
		ArrayList<RecognizerResult> data = new ArrayList<RecognizerResult>();
		try {
			RecognizerResult recret = new RecognizerResult();
			// Returns an empty list when the tracker has no result yet.
			if (tracker.getResult() != null)
			{
			    recret.text = new String(tracker.getResult(), "utf-8");
			    data.add(recret);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return data;
	}

	public void deliverFinalResult() throws SpeechError,
			UnsupportedEncodingException {
		if ((this.listener != null) && (this.state != State.exiting)) {
			ArrayList<RecognizerResult> list = null;
			if (!this.playEnabled) {
				// Local-engine results and cloud results are parsed by different ResultParser
				// methods.
				if (EngineConfig.isLocal(getParams())) {
					list = ResultParser.parseLocalResults(tracker.getResult(), "utf-8");
				} else {
					list = ResultParser.parseResults(tracker.getResult(), "utf-8");
				}
			} else {
				list = buildResults();
			}
			this.listener.onResults(list, true);
		}
		// Stops even when no listener is set, since a final result ends the session.
		stop();
	}

	void startConnecting() throws SpeechError, IOException {
		PerfLog.log("start connecting");
		// The network is only checked when the engine is not local.
		if (!EngineConfig.isLocal(getParams())) {
			NetworkUtil.checkNetwork(context);
		}
		ResultTracker.initialize(context, SpeechInitializer.getInstance().getInitParam());
		setState(State.start);
	}

	void recordingLoop() throws SpeechError, IOException, InterruptedException {
		// Feeds one chunk per step and checks results only after feeding; an empty queue just
		// waits 20 ms.
		if (feedNextChunk(true)) {
			if (tracker.isResultReady()) {
				checkResult();
			}
		} else {
			Thread.sleep(20);
		}
		// Exceeding defaultTimeout since recording started takes the same path as a VAD end point.
		if (SystemClock.elapsedRealtime() - startTime > this.defaultTimeout) {
			onVadEnd();
		}
	}

	void waitForResult() throws SpeechError, InterruptedException,
			UnsupportedEncodingException {
		releaseRecorder();

		checkResult();
		// Sleeps only while still waiting, because checkResult may already have stopped the
		// session.
		if (state == State.waitresult) {
			Thread.sleep(100);
		}
		// Times out relative to stateStartTime, which handleResult refreshes on each delivered
		// result.
		checkTimeout(stateStartTime, timeout);
	}
}
