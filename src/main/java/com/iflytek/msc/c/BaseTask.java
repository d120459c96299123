/*
 * Runs a background task as a polled state machine. startWorker sets the state to init, then runs
 * a TaskRunnable on a new thread or inline, which calls loadConfig and then process repeatedly
 * until the state is exiting or the task is cancelled. Subclasses move through the State values
 * inside process. stop and cancel request exiting, and reset returns the task to idle. state and
 * cancelled are volatile so the worker loop sees writes made from other threads.
 */
package com.iflytek.msc.c;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.config.Config;
import com.iflytek.msc.net.PerfLog;
import com.iflytek.speech.SpeechError;

public class BaseTask
{
	public enum State
	{
		idle,
		init,
		start,
		recording,
		stoprecord,
		waitresult,
		exiting,
	}
	
	
	protected int defaultTimeout = 30000;
	protected boolean playEnabled = true;
	protected Context context = null;
	private Config params = new Config();
	protected volatile boolean cancelled = false;
	protected volatile State state = State.idle;
	protected long stateStartTime = 0;
	protected int timeout = 20000;
	protected SpeechError error = null;
	private Runnable workerRunnable = new TaskRunnable(this);
	
	public BaseTask(Context context)
	{
		this.context = context;
		this.cancelled = false;
	}
	/**
	 * Check if timeout
	 * 
	 * @param startTime
	 * @throws SpeechError
	 */
	static public void checkTimeout(long startTime,int timeout) throws SpeechError
	{
		// The check is strictly greater: with startTime 1000 and timeout 20000, now 21000 passes
		// and 21001 throws error 2.
		if (SystemClock.elapsedRealtime() - startTime > timeout)
		{
			throw new SpeechError(2,30000);
		}
	}

	/**
	 * check and exit, if on a progress must Thread.sleep for a moment
	 */
	protected void process() throws Exception
	{

	}

	/**
	 * set a copy of the params
	 * 
	 * @param params
	 */
	protected void setParams(Config params)
	{
		this.params = params.copy();
	}

	protected synchronized void setState(State state)
	{
		// once exiting, only exiting or idle may follow
		if ((this.state != State.exiting) || (state == State.exiting || state == State.idle))
		{
			this.state = state;
			this.stateStartTime = SystemClock.elapsedRealtime();
		}
	}
	
	protected void logMessage(String message)
	{
		// Hands the message string to the shared params, which loadConfig and startWorker later
		// read.
		params.parse(message, null);
	}
	
	protected void reset()
	{
		setState(State.idle);
	}
	
	public void cancel()
	{
		// The flag is set before stop so the worker loop ends, and so reset in subclasses can tell
		// a cancel from a normal end.
		cancelled = true;
		stop();
	}
	
	protected synchronized void stop()
	{
		PerfLog.log(getTag() + " exit called");
		setState(State.exiting);
	}
	
	protected String getTag()
	{
		return this.getClass().toString();
	}
	
	public Config getParams()
	{
		return params;
	}

	protected void startWorker()
	{
		setState(State.init);
		// A "crt" value of false runs the loop on the caller's thread, blocking until it ends.
		if(params.getBoolean("crt", true))
		{
			Thread mThread = new Thread(workerRunnable);
		    mThread.start();
		}else
		{
			workerRunnable.run();
		}
	}
	
	/**
	 * Load timeout and playback settings from the params.
	 * 
	 */
	protected void loadConfig()
	{
		// A missing "timeout" keeps 20000, while playEnabled falls back to false, not the field's
		// initial true.
		timeout = this.params.getInt("timeout", timeout);
		playEnabled = this.params.getBoolean("plr", false);
	}

}
