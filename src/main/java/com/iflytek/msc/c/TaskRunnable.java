/*
 * Drives a BaseTask's loop and turns any thrown exception into owner.error, with IOException
 * mapped to code 14.
 */
package com.iflytek.msc.c;

import com.iflytek.msc.c.BaseTask.State;
import com.iflytek.msc.net.PerfLog;
import com.iflytek.speech.SpeechError;

import java.io.IOException;

class TaskRunnable implements Runnable
{
	final BaseTask owner;

	TaskRunnable(BaseTask owner)
	{
		this.owner = owner;
	}
	public void run()
	{
		try
		{
			owner.loadConfig();
			while(owner.state != State.exiting && !owner.cancelled)
			{
				owner.process();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			owner.error = new SpeechError(14,30000);
		}
		catch(SpeechError e)
		{
			e.printStackTrace();
			owner.error = e;
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			owner.error = new SpeechError(e);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			owner.error = new SpeechError(e);
		}
		finally
		{
			if(owner.error != null)
			{
				PerfLog.logError(owner.getTag() + " occur Error = " + owner.error.toString());
			}
			// Runs on every exit path, including errors, so subclasses report the outcome and the
			// state returns to idle.
			owner.reset();
		}
	}
}
