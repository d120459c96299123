// Stand-in for the iFlytek speech SDK's data downloader, of which ListenerHandler delivers the events.
package com.iflytek.msc.c;

import android.os.Bundle;

import com.iflytek.speech.SpeechError;

public class DataDownloader {
    public interface DownloadListener {
        void onEvent(int eventType, Bundle params);

        void onData(byte[] data);

        void onEnd(SpeechError error);
    }

    public static class DownloadEvents {
        public volatile DownloadListener listener;
    }
}
