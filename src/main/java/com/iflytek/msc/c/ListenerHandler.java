/*
 * Delivers messages on the given Looper's thread to the owner's listener. what 0 calls onEvent
 * with arg1 and a Bundle, 1 calls onData with a byte array, and 2 calls onEnd with a SpeechError.
 */
package com.iflytek.msc.c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.msc.net.PerfLog;
import com.iflytek.speech.SpeechError;

class ListenerHandler extends Handler
{
	final DataDownloader.DownloadEvents owner;
	ListenerHandler(DataDownloader.DownloadEvents owener,Looper looper)
	{
		super(looper);
		this.owner = owener;
	}
	@Override
	public void handleMessage(Message msg)
	{
		// Messages arriving while no listener is set are dropped.
		if (owner.listener == null)
			return;

		PerfLog.log("SpeechListener onMsg = " + msg.what);
		switch (msg.what)
		{
			case 0: // EVENT_ID
			{
				Bundle bundle = (Bundle) msg.obj;
				owner.listener.onEvent(msg.arg1, bundle);
			}
			break;
			case 1: // onData
			{
				byte[] buffer = (byte[]) msg.obj;
				owner.listener.onData(buffer);
			}
			break;
			case 2: // onEnd
			{
				SpeechError error = (SpeechError) msg.obj;
				owner.listener.onEnd(error);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
