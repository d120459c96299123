/*
 * Synthesizes speech for a text through an MscSession as a BaseTask state machine. init
 * initializes the session, start opens it and writes the text encoded as gb2312, and waitresult
 * polls audio chunks and hands them to the callback in batches before stopping. reset records flow
 * counters and a result string, then calls onCancel or onEnd.
 */
package com.iflytek.msc.d;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.config.ConfigUtil;
import com.iflytek.msc.c.BaseTask;
import com.iflytek.msc.net.NetworkUtil;
import com.iflytek.msc.net.PerfLog;
import com.iflytek.msc.net.TraceLog;
import com.iflytek.speech.SpeechContext;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesisCallback;

import java.util.ArrayList;

public class SynthTask  extends BaseTask
{
	private String text = "";
	private MscSession mscSession = null;
	private SynthesisCallback listener = null;
	private ArrayList<byte[]> audioChunks = null;
	private int lastSampleCount = 0;
	private int sentSampleCount = 0;
	private long lastActiveTime = 0;
	
	public static int upFlow = 0;
	public static int downFlow = 0;
	
	public SynthTask(Context context)
	{
		super(context);
		mscSession = new MscSession();
		audioChunks = new ArrayList<byte[]>();
	}
	
	protected void process() throws Exception
	{
		if (state == State.init)
		{
			boolean autoCheck = !ConfigUtil.needsNetwork(getParams());
			if(autoCheck)
			{
				NetworkUtil.checkNetwork(context);
			}
			MscSession.init(context, SpeechContext.getInstance().getInitParam());
			lastActiveTime = SystemClock.elapsedRealtime();
			setState(State.start);
		}
		else if (state == State.start)
		{
			// A failed start is retried every 50 ms until the timeout, counted from the init time,
			// throws.
			if(!mscSession.start(context,getParams(),"gb2312"))
			{
				Thread.sleep(50);
				checkTimeout(lastActiveTime,timeout);
				return;
			}
			mscSession.write(text.getBytes("gb2312"));
			setState(State.waitresult);
		}
		else if (state == State.waitresult)
		{
			if (mscSession.isFinished() == false)
			{
				byte[] buffer = mscSession.readChunk();
				if (buffer != null)
				{
					if(listener != null)
					{
						// For example, a getSampleCount of 10 gives 4.
						int sampleCount = mscSession.getSampleCount() / 2 - 1;
						// Flushes once the count moves away from a nonzero previous value. The
						// batch holds earlier chunks covering samples sentSampleCount to
						// lastSampleCount. With 30 samples of a 60-character text, the percent is
						// 50, and the current chunk starts the next batch.
						if(lastSampleCount != 0 && sampleCount != lastSampleCount && audioChunks.size() > 0)
						{
							int percent = lastSampleCount * 100 / text.length();
							listener.onBuffer(audioChunks, percent, sentSampleCount, lastSampleCount);
							audioChunks = new ArrayList<byte[]>();
							sentSampleCount = lastSampleCount;
						}
						// Chunks are only collected, and activity only refreshed, when a listener
						// is set.
						lastActiveTime = SystemClock.elapsedRealtime();
						lastSampleCount = sampleCount;
						audioChunks.add(buffer);
						TraceLog.logFirstData();
					}
				}
				checkTimeout(lastActiveTime,timeout);
				Thread.sleep(50);
			}
			else
			{
				if(listener != null)
				{
					// The remaining chunks go out as 100 percent, with the text length as the end
					// position.
					listener.onBuffer(audioChunks, 100, sentSampleCount,text.length());
					stop();
				}
			}
		}
		super.process();
	}
	
	public void speak(String text, String params, SynthesisCallback listener)
	{
		this.text = text;
		this.logMessage(params);
		this.listener = listener;
		// Empty text is reported at once as error 13 through onEnd, and no worker starts.
		if (text == null || TextUtils.isEmpty(text))
		{
			this.listener.onEnd(new SpeechError(13,30000));
			return;
		}
		this.startWorker();
	}
	
	protected void reset()
	{
		// The counters are static, so each finished task overwrites the values seen by all
		// instances.
		upFlow = mscSession.getFlow("upflow");
		downFlow = mscSession.getFlow("downflow");
		
		// No listener gives "user abort", otherwise an error gives "error" plus its code, and
		// otherwise "success".
		if(listener == null)
		{
			mscSession.setResult("user abort");
		}
		else if (error != null)
		{
			mscSession.setResult("error" + error.getErrorCode());
			PerfLog.log("QTts Error Code = " + error.getErrorCode());
		}
		else
		{
			mscSession.setResult("success");
		}
		if(listener != null)
		{
			// A cancel calls onCancel even when an error was also recorded.
			if(cancelled)
			{
				PerfLog.log("MscSynthesizer#onCancel");
				listener.onCancel();
			}
			else
			{
				PerfLog.log("MscSynthesizer#onEnd");
				listener.onEnd(error);
			}
		}
		super.reset();
	}
}
