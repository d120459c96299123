/*
 * Receives connection events and messages from WebSocketClientWrapperHandler, turns them into maps
 * and passes them to registered BackgroundDataObserver instances. Each text or binary message gets
 * a timestamp in lastMsgTime and is posted to a main-looper handler with a delay that grows with
 * how many messages arrived close together. StubMessageHandler then starts a processing task that
 * calls back through the listeners built by initListener into preProcessMessage, preNotify and
 * notifyAllObserver. Close and failure both start a close task that goes through
 * onClseInBackground. The listener fields stay null until initListener runs, and each task is
 * built with whatever the field holds at that moment.
 */
package com.lornelia.base.communication.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import com.lornelia.base.communication.websocket.task.ProcessBinaryOrRawTask;
import com.lornelia.base.communication.websocket.task.ProcessCloseInBackgroundTask;
import com.lornelia.base.communication.websocket.task.ProcessTextTask;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public abstract class AbstractWebSocketHandleStub {

	private static final String TAG = "WebSocketHandleStub";

	/**
	 * socket打开type类型
	 */
	public static final int ON_OPEN_REFRESH = 0;
	/**
	 * socket关闭type类型
	 */
	public static final int ON_CLOSE_REFRESH = 1;
	/**
	 * socketreceiver message type类型
	 */
	public static final int ON_MESSAGE_REFRESH = 2;
	/**
	 * message typebyte类
	 */
	private static final int MSG_TYPE_BYTE = 0;
	/**
	 * message typestring类
	 */
	private static final int MSG_TYPE_STRING = 1;
	
	/**
	 * Package-private so StubMessageHandler can read them when it builds a task;
	 * checkNotNullListener assigns them.
	 */
	ProcessTextTask.OnProcessTextTaskListener mOnProcesssTextTaskListener;
	ProcessBinaryOrRawTask.OnProcessBinaryOrRawListener mOnProcessBinaryOrRawListener;

	/**
	 * Holds one observer per caller key; all reads and writes go through mLock.
	 */
	private final HashMap<String, BackgroundDataObserver> observerHashMap = new HashMap<>();
	/**
	 * 同步锁,对集合进行同步操作
	 */
	private static final byte[] mLock = new byte[0];

	/**
	 * Bound to the main looper when the stub is constructed, so the delayed messages, and the
	 * creation of the processing tasks, always happen on the main thread.
	 */
	private Handler mHandler = new StubMessageHandler(this, Looper.getMainLooper());
	protected int getListenerSize() {
		synchronized (mLock) { 
			return observerHashMap.size();
		}
	}

	/**
	 * Registration is first-wins: a key that is already present is ignored, and the new observer
	 * gets no refresh. A new observer gets refresh(connectCode, null) before it is stored, and
	 * that call runs while the lock is held.
	 */
	public void addObserver(String key, BackgroundDataObserver observer, int connectCode) {
		synchronized (mLock) { //主线程和java逻辑线程并发，会触发ConcurrentModificationException异常
			if (observerHashMap.get(key) == null) {
				observer.refresh(connectCode,null);
				observerHashMap.put(key, observer);
			}
		}
	}

	/**
	 * Removing a key that is not present does nothing.
	 */
	public void removeObserver(String key) {
		synchronized (mLock) {
			observerHashMap.remove(key);
		}
	}

	void handleConnect(WebSocket webSocket, Response response) {
		GSLog.info("WebSocketHandleStub onConnect");
		notifyAllObserver(ON_OPEN_REFRESH, null);
	}

	/**
	 * The reason is only logged; only the code is passed to the close task, and from there to
	 * onClseInBackground.
	 */
	void handleCloseInfo(WebSocket webSocket, int code, String reason) {
		GSLog.info("WebSocketHandleStub onDisConnect: " + String.format("Code = %d, Reason = %s", code, reason));

		ProcessCloseInBackgroundTask processCloseTask=new ProcessCloseInBackgroundTask(mOnProcessCloseInBackgroundListener);
		processCloseTask.execute(code);
	}
	/**
	 * Every failure is reported as HTTP_STATUS_ERROR, whatever the throwable or response hold.
	 */
	void handleFailure(WebSocket webSocket, Throwable t, Response response) {
		GSLog.warning("WebSocketHandleStub onConnectFailed: ");
		ProcessCloseInBackgroundTask processCloseTask=new ProcessCloseInBackgroundTask(mOnProcessCloseInBackgroundListener);
		processCloseTask.execute(WebSocketClient.ConnectFailCode.HTTP_STATUS_ERROR);
	}
	void handleMessage(WebSocket webSocket, String message) {
		GSLog.info("WebSocketHandleStub onMessage String: " + message);

		/*
		对同一个adapter，有同样的数据，短时间内相邻处理的数据封装成处理组
		避免过多的刷新界面，导致卡顿
		 */
		lastMsgTime.add(System.currentTimeMillis());

		Message msg=new Message();
		msg.obj=message;
		msg.what=MSG_TYPE_STRING;

		// The delay is computed after the current time was appended, so this message counts in the
		// burst. what is MSG_TYPE_STRING, so StubMessageHandler starts a ProcessTextTask.
		mHandler.sendMessageDelayed(msg,getProcessDelayTime());

	}


	void handleMessage(WebSocket webSocket, ByteString message) {
		GSLog.info("WebSocketHandleStub onMessage ByteString: " + message);

		/*
		对同一个adapter，有同样的数据，短时间内相邻处理的数据封装成处理组
		避免过多的刷新界面，导致卡顿
		 */
		lastMsgTime.add(System.currentTimeMillis());

		Message msg=new Message();
		msg.obj=message;
		msg.what=MSG_TYPE_BYTE;
		// Same path as the String overload, but MSG_TYPE_BYTE sends it to ProcessBinaryOrRawTask.
		mHandler.sendMessageDelayed(msg,getProcessDelayTime());

	}
	/**
	 * Copies the map under the lock and walks the copy, so observers may add or remove entries
	 * during refresh, and the lock is not held while they run.
	 */
	final void notifyAllObserver(final int type, HashMap<String, Object> map) {
		HashMap <String, BackgroundDataObserver> observerMap;
		synchronized (mLock) {
			observerMap = new HashMap<>(observerHashMap);
		}

		for (String  key : observerMap.keySet()) {
			BackgroundDataObserver observer = observerMap.get(key);
			observer.refresh(type, map);
			GSLog.info("WebSocketHandleStub refresh code: " + type + " ,value: " + map);
		}
	}

	/**
	 * Uses the same copy-then-iterate pattern as notifyAllObserver, but calls preRefresh with only
	 * the type.
	 */
	final void preNotify(int type) {
		HashMap <String, BackgroundDataObserver> observerMap;
		synchronized (mLock) {
			observerMap = new HashMap<>(observerHashMap);
		}
		for (String  key : observerMap.keySet()) {
			BackgroundDataObserver observer = observerMap.get(key);
			observer.preRefresh(type);
		}
	}

	/**
	 * Every received message's arrival time, oldest first, appended by both handleMessage
	 * overloads.
	 */
	private ArrayList<Long> lastMsgTime=new ArrayList<>();
	/*
	 * 两个相邻的数据块定义多少时间内作为一组
	 * 定时器500ms, 多久更新一次
	 */
	private static final int REASONABLE_INTERVAL=500;

	/**
	 * The list must not be empty, because get(size-1) would throw; both callers append first. The
	 * scan walks back from the newest entry and stops at the first one more than 500 ms older.
	 * delay is the count of entries after it, and the result is delay*500+100. Example: times 0,
	 * 200, 900, 1000, 1100 stop at index 1, giving delay 3 and 1600 ms. A single entry never
	 * breaks, so delay stays 0 and the result is 100 ms.
	 */
	private long getProcessDelayTime(){

		long maxDelay=100;
		int timeArg=REASONABLE_INTERVAL;

		int size=lastMsgTime.size();
		//延迟window积压的数据的处理时间，目的在于对时间轴上点的延迟
		int delay=0;

		long lastTime=lastMsgTime.get(size-1);

		int n=size-1;
		for(;n>=0;n--){
			if(lastTime<=lastMsgTime.get(n)+timeArg) {
				continue;
			}
			else {
				delay=size-1-n;
				break;
			}
		}
		if(n==0){
			delay=size;
		}
		return (long)delay*timeArg+maxDelay;
	}
	/**
	 * Subclasses turn a raw message into the map handed to observers; these run inside the
	 * processing tasks.
	 */
	public abstract HashMap<String, Object> preProcessMessage(String message);
	public abstract HashMap<String, Object> preProcessMessage(ByteString message);
	/**
	 * Called through the close listener with the close or failure code; its map goes to
	 * notifyAllObserver.
	 */
	public abstract HashMap<String, Object> onClseInBackground(int code);

	/**
	 * WebSocketClientWrapper.setWebSocketHandleStub calls this. It must run before any message or
	 * close reaches the stub.
	 */
	protected void initListener(){
		checkNotNullListener();

	}

	/**
	 * Creates each listener only when its field is null, so repeated calls keep the existing
	 * instances. Every listener just forwards to this stub's preNotify, preProcess or close hook,
	 * and notifyAllObserver.
	 */
	private void checkNotNullListener(){
		if(mOnProcessBinaryOrRawListener==null){
			mOnProcessBinaryOrRawListener=new ProcessBinaryOrRawTask.OnProcessBinaryOrRawListener() {
				@Override
				public void onPpreNotify(int type) {
					preNotify(type);
				}

				@Override
				public HashMap<String, Object> onPreProcessMessage(ByteString message) {
					return preProcessMessage(message);
				}

				@Override
				public void onNotifyAllObserver(int type, HashMap<String, Object> map) {
					notifyAllObserver(type,map);
				}
			};
		}
		if(mOnProcesssTextTaskListener==null){
			mOnProcesssTextTaskListener=new ProcessTextTask.OnProcessTextTaskListener() {
				@Override
				public void onPreNotify(int type) {
					preNotify(type);
				}

				@Override
				public HashMap<String, Object> onPreProcessMessage(String message) {
					return preProcessMessage(message);
				}

				@Override
				public void onNotifyAllObserver(int type, HashMap<String, Object> map) {
					notifyAllObserver(type,map);
				}
			};
		}
		if(mOnProcessCloseInBackgroundListener==null){
			mOnProcessCloseInBackgroundListener=new ProcessCloseInBackgroundTask.OnProcessCloseInBackgroundListener() {
				@Override
				public void onPreNotify(int type) {
					preNotify(type);
				}

				@Override
				public HashMap<String, Object> onNotifyClseInBackground(int code) {
					return onClseInBackground(code);
				}

				@Override
				public void onNotifyAllObserver(int type, HashMap<String, Object> map) {
					notifyAllObserver(type,map);
				}
			};
		}
	}

	/**
	 * Read by handleCloseInfo and handleFailure each time a close task is built.
	 */
	private ProcessCloseInBackgroundTask.OnProcessCloseInBackgroundListener mOnProcessCloseInBackgroundListener;

	//获取关闭码的具体错误信息
	private static final SparseIntArray mCloseCodes = new SparseIntArray();
	static {
		// Maps ConnectFailCode values to user-facing string resources, for getCloseCodeDetail.
		mCloseCodes.put(WebSocketClient.ConnectFailCode.BAD_HEADER, R.string.wss_bad_header);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.EOF_EXCEPTION, R.string.wss_eof_exception);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.HTTP_STATUS_ERROR, R.string.wss_http_status_error);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.NO_HEADER, R.string.wss_no_header);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.NONE, R.string.wss_connect_fail_none);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.RECEIVE_NO_REPLAY_FROM_SERVER, R.string.wss_receive_no_response_from_server);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.SOCKET_TIME_OUT, R.string.wss_socket_time_out);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.SSL_EXCEPTION, R.string.wss_ssl_exception);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.UNKNOWN, R.string.wss_connect_fail_unknow);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.CLOSE_BY_SELF, R.string.wss_connection_close_normal);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.CONNECTION_REFUSE, R.string.wss_close_exist_connection);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.LOGIN_FAIL, R.string.wss_connection_refused);
		mCloseCodes.put(WebSocketClient.ConnectFailCode.EXIST_CONNECTION, R.string.wss_close_exist_connection);

	}

	/**
	 * Returns an empty string when there is no context. SparseIntArray.get yields 0 for a missing
	 * key, so an unmapped code such as 1006 gives the unknown-failure text followed by " : 1006".
	 */
	public static String getCloseCodeDetail(int closeCode) {
		String detail = "";
		if(null != AppInfo.getContext()){
			final int errId = mCloseCodes.get(closeCode);
			if (errId != 0) {
				detail = AppInfo.getContext().getResources().getString(errId);
			} else {
				detail = AppInfo.getContext().getResources().getString(R.string.wss_connect_fail_unknow);
				detail += " : " + closeCode;
			}
		}

		return detail;
	}



}
