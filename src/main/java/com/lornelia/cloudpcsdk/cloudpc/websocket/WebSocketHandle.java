/*
 * Handles text frames from the shared websocket client and checks the connection with a heartbeat.
 * preProcessMessage reads each frame's type, reparses it as the matching payload and acknowledges
 * pushes by msgid. It then returns the payload in a map keyed by type, or acts on it itself:
 * vibration, a notification, a local broadcast or heartbeat bookkeeping. A KeepAliveThread,
 * started in the constructor, ticks once a second and shares mKeepAliveCount, mNotRecPkgCount and
 * the send/receive flags with the socket callback thread. Any received frame resets the tick
 * count, a long silence triggers a heartbeat, and an unanswered heartbeat triggers a reconnect
 * through WebSocketUtil.
 */
package com.lornelia.cloudpcsdk.cloudpc.websocket;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;
import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.ProcessingNotificationActivity;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import okio.ByteString;

public class WebSocketHandle extends AbstractWebSocketHandleStub implements Runnable {
    /**
     * KeepAliveTime and NeedReConnectTime count ticks of the heartbeat loop, each about one second
     * because the loop sleeps 1000 ms. Time_Len is the wait-success countdown in seconds.
     */
    private static final int KeepAliveTime = 60;
    private static final int NeedReConnectTime = 10;
    /**
     * Using a fixed id means a later wait-success notification replaces the earlier one instead of
     * stacking.
     */
    private static final int Notify_ID = 888;
    private static final int Time_Len = 60;
    private DataBean.SendBean mKeepAliveBean;
    private KeepAliveThread mKeepAliveThread;
    private int mKeepAliveCount;
    private int mNotRecPkgCount;
    /**
     * Counts close events that were answered with an early heartbeat probe. It resets to 0
     * whenever a heartbeat reply arrives, so there are at most 5 quick probes between replies.
     */
    private int mReconnectCount;
    private boolean mIsRecKeepAlivePkg;
    private boolean mIsSendKeepAlivePkg;
    private Context mContext;
    private NotificationManager mNotificationManager;
    /**
     * Read through WebSocketUtil.getNowTimeValue. It counts down from Time_Len only while
     * mWaitSucNotifyFlag is set.
     */
    private int mTimeCount = Time_Len;
    private DataBean.WaitSucc mWaitSucBean;
    private boolean mWaitSucNotifyFlag = false;

    public WebSocketHandle(Context c) {
        mContext = c;
        mNotificationManager = (NotificationManager) AppInfo.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The thread starts immediately but idles, already holding its wake lock, until
        // startKeepAlive sets it running.
        mKeepAliveThread = new KeepAliveThread(c);
        mKeepAliveThread.start();
    }

    private String getStr(int id) {
        // Returns an empty string when there is no context or the id is 0, so the String.format
        // call below still gets a non-null pattern.
        if (mContext != null && id != 0) {
            return mContext.getResources().getString(id);
        } else {
            return "";
        }
    }

    private void sendReceiveConfirmPkg(int msgId) {
        // Acknowledges a pushed message by its msgid, with no user id; SendBean shows the
        // resulting JSON.
        DataBean.SendBean data = new DataBean.SendBean(DataBean.SendBean.Op_ReceiveConfirm, null, msgId, "1");
        String dataToSend = new Gson().toJson(data);
        WebSocketClientWrapper.getInstance().send(dataToSend);
    }

    // 显示通知
    private void showNotification() {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(AppInfo.getContext());
        notification.setSmallIcon(R.mipmap.dl_dalong_icon);
        Intent intent = new Intent(AppInfo.getContext(), ProcessingNotificationActivity.class);
        intent.putExtra("key_processing_notification", "value_wait_success");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on every call.
        PendingIntent contentIntent = PendingIntent.getActivity(AppInfo.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 获取PendingIntent
        String sName = (String) SpUtils.get(mContext, "Wait_ProductName", "");
        notification.setContentTitle(getStr(R.string.dl_wait_succ)); // 设置下拉列表里的标题
        // The product name comes from the Wait_ProductName preference, is empty when unset, and
        // fills the resource's format argument.
        notification.setContentText(String.format(getStr(R.string.dl_waiting_have_resource), sName));// 设置上下文内容

        notification.setContentIntent(contentIntent);
        notification.setTicker(getStr(R.string.dl_wait_succ)); //设置状态栏的显示的信息
        notification.setAutoCancel(true);
        mNotificationManager.notify(Notify_ID, notification.build());
    }

    // 震动提醒
    private void vibrator() {
        Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null) {
            // The pattern waits 100 ms, vibrates 10 ms, waits 100 ms, then vibrates 500 ms. Repeat
            // index -1 plays it once.
            vib.vibrate(new long[]{100, 10, 100, 500}, -1);
        }
    }

    @Override
    public HashMap<String, Object> onClseInBackground(int code) {
        // Setting the count to 59 makes the heartbeat thread send a probe on the third tick: 59
        // and 60 still pass the check, and 61 sends. This is skipped while a heartbeat is
        // outstanding or after 5 closes without a reply.
        if (mReconnectCount < 5 && !mIsSendKeepAlivePkg) {//首次连接在KeepAlive中处理
            mKeepAliveCount = KeepAliveTime - 1;
            mReconnectCount++;
            LogUtil.log("devlog", "Websocket closed send pkg");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("close_code", code);
        return map;
    }

    //转为Json传输数据格式的 都用这个接口处理分发
    @Override
    public HashMap<String, Object> preProcessMessage(String mess) {
        LogUtil.log("devlog", "websock rec :" + mess);
        HashMap<String, Object> map = new HashMap<>();
        if (mess == null || mess.equals("")) {
            return map;
        }

        try {
            Type type = new BaseBeanType(this).getType();
            // This first parse is only for type; unknown payload keys are ignored, and the frame
            // is parsed again below with the right payload class.
            DataBean tDataBean = new Gson().fromJson(mess, type);
            if (tDataBean == null) {
                return map;
            } else {//收到消息说明通道正常
                mKeepAliveCount = 0;//收消息重置心跳计时
            }

            String nType = tDataBean.getType();
            if (DataBean.Type_Queueing.equals(nType)) {
                type = new UserNumType(this).getType();
                tDataBean = new Gson().fromJson(mess, type);
                // Queue updates are not acknowledged; the caller gets a DataBean<UserNum> under
                // the queueing_order key.
                map.put(DataBean.Type_Queueing, tDataBean);
            } else if (DataBean.Type_WaitSuc.equals(nType)) { /*收到等待成功的消息*/
                type = new WaitSuccType(this).getType();
                tDataBean = new Gson().fromJson(mess, type);
                if (tDataBean == null || tDataBean.getData() == null) {
                    return map;
                }
                DataBean.WaitSucc tBb = (DataBean.WaitSucc) tDataBean.getData();
                sendReceiveConfirmPkg(tBb.getMsgid());

                vibrator();//震动提示
                mWaitSucBean = (DataBean.WaitSucc) tDataBean.getData();//保存数据
                // The flag stays true for about Time_Len seconds, until the countdown in run(),
                // started next, clears it. Callers poll it through
                // WebSocketUtil.getWaitSucNofifyFlag.
                mWaitSucNotifyFlag = true;
                new Thread(this).start(); //开启倒计时
                // If no listeners are registered, the user is alerted with a system notification
                // and the map stays empty. Otherwise the payload is returned in the map for the
                // listeners.
                if (getListenerSize() == 0) { //没有监听者
                    showNotification();  //显示通知
                } else { //有监听者
                    map.put(DataBean.Type_WaitSuc, tDataBean);
                }
            } else if (DataBean.Type_KeepAlive.equals(nType)) {//心跳处理
                // This is the reply to our heartbeat. Clearing mIsSendKeepAlivePkg stops the
                // missed-reply count, and resetting mReconnectCount lets later closes probe again.
                mIsRecKeepAlivePkg = true;
                mIsSendKeepAlivePkg = false;//收到心跳包之后再次等待自动发包
                mReconnectCount = 0;
                LogUtil.log("devlog", "Websocket RecKeepAlivePkg");
            } else if (DataBean.Type_TimeGone.equals(nType)
                    || DataBean.Type_ChangePay.equals(nType)
                    || DataBean.Type_Not_Money.equals(nType)) {
                type = new NotifyBeanType(this).getType();
                tDataBean = new Gson().fromJson(mess, type);
                if (tDataBean == null || tDataBean.getData() == null) {
                    return map;
                }
                DataBean.NotifyBean tNotifyBean = (DataBean.NotifyBean) tDataBean.getData();
                sendReceiveConfirmPkg(tNotifyBean.getMsgid());
                sendNotifyToGame(tDataBean.getType(), tNotifyBean);
                LogUtil.log("devlog", "Websocket notify:" + tNotifyBean.getMsg());
            }
        } catch (Exception e) {
        }
        // Any exception in parsing or handling ends in the catch above, and the method returns
        // whatever the map already held.
        return map;
    }

    @Override
    public HashMap<String, Object> preProcessMessage(ByteString mess) {
        // Binary frames are not handled and yield null instead of a map.
        return null;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        // Trace: starting from 60, the loop sleeps 60 times until mTimeCount reaches 0. It then
        // resets the count to 60, clears the flag and ends the thread.
        while (mWaitSucNotifyFlag) { //倒计时结束后清除等待成功标记
            if (mTimeCount <= 0) {
                mTimeCount = Time_Len;
                mWaitSucNotifyFlag = false;
                break;
            }
            SystemClock.sleep(1000);
            mTimeCount--;
        }
    }

    public void sendNotifyToGame(String type, DataBean.NotifyBean bean) {
        String sType;
        // Maps the notify type to the code the receiver reads: push_time_msg is "0",
        // notify_user_delay is "1", and anything else, here notify_user_charge, is "2".
        if (DataBean.Type_TimeGone.equals(type)) {
            sType = "0";
        } else if (DataBean.Type_ChangePay.equals(type)) {
            sType = "1";
        } else {
            sType = "2";
        }

        Intent intent = new Intent("com.lornelia.gamestream.KEY_GAMESTREAM_BROADCAST_ACTION");
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_CID", bean.getCid());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_ACT_MSG", bean.getMsg());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_MSG_TYPE", sType);
        // LocalBroadcastManager delivers the intent only inside this app process.
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(AppInfo.getContext());
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    class KeepAliveThread extends Thread { //心跳线程
        /**
         * A partial wake lock keeps the CPU awake so ticks continue with the screen off. It is
         * held from construction until pauseKeepAlive or thread exit.
         */
        private PowerManager.WakeLock wakeLock;
        private boolean isRunning; //暂停还是开启，外部控制
        private boolean isLooping; //是否进行循环,线程退出
        private boolean isFirstSend;
        private Context context;

        public KeepAliveThread(Context c) {
            context = c;
            isFirstSend = true;
            isLooping = true;
            acquireWakeLock();
        }

        /**
         * synchronized on the thread object because resume and pause come from other threads,
         * while run() releases the lock on exit. The null check makes repeated acquires do
         * nothing.
         */
        private synchronized void acquireWakeLock() {
            if (null == wakeLock && context != null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
                wakeLock.acquire();
            }
        }

        private synchronized void releaseWakeLock() {
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                wakeLock = null;
            }
        }

        private void sendKeepAlivePkg() {
            // The packet is built once and reused until startKeepAlive clears it, so a changed
            // UserPhoneNum is picked up only on the next start.
            if (mKeepAliveBean == null) {
                String uid = (String) SpUtils.get(context, "UserPhoneNum", "");
                mKeepAliveBean = new DataBean.SendBean(DataBean.SendBean.Op_KeepAlive, uid, 0, "1");
            }
            String dataToSend = new Gson().toJson(mKeepAliveBean);
            WebSocketClientWrapper.getInstance().send(dataToSend);
            LogUtil.log("devlog", "Websocket SendKeepAlivePkg");
            // Marks a heartbeat as outstanding and restarts both counters, so the reconnect check
            // counts ticks from this send.
            mIsSendKeepAlivePkg = true;//发送了包标记
            mIsRecKeepAlivePkg = false;
            mNotRecPkgCount = 0;
            mKeepAliveCount = 0;//发包计数重置
        }

        public void resumeKeepAlive() {
            acquireWakeLock();
            isFirstSend = true;
            isRunning = true;
        }

        public void pauseKeepAlive() {
            isRunning = false;
            releaseWakeLock();
        }

        public void stopThread() {
            isLooping = false;
            try {
                // SystemClock.sleep defers interrupts, so the loop only sees isLooping false at
                // its next check. That can be up to about a second later, or four seconds during a
                // first send.
                this.interrupt();
            } catch (Exception e) {
            }
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
            while (isLooping) {
                if (isRunning) {
                    if (isFirstSend) {
                        // The first heartbeat goes out 4 s after resume, and that same tick
                        // already counts one missed reply.
                        SystemClock.sleep(4 * 1000);
                        sendKeepAlivePkg();
                        isFirstSend = false;
                        LogUtil.log("devlog", "Websocket first enter sendPkg");
                    }
                    // Trace after a send: the count is 0, then rises by one per tick up to 61. At
                    // 61 this check fails and a new heartbeat is sent, so with no incoming frames
                    // a heartbeat goes out about every 61 ticks.
                    if (mKeepAliveCount <= KeepAliveTime) {//未满60次
                        if (mIsSendKeepAlivePkg && !mIsRecKeepAlivePkg) {//已经发包了还没收到
                            mNotRecPkgCount++;
                            // After 10 ticks without a reply, the socket is closed and reopened.
                            // disConnect pauses this thread, and startConnect resumes it with
                            // fresh counters and a new first send, all on this thread.
                            if (mNotRecPkgCount >= NeedReConnectTime) {
                                LogUtil.log("devlog", "Websocket NeedReConnect");
                                WebSocketUtil.disConnect();
                                if (context != null) {
                                    WebSocketUtil.startConnect(context);//10次未收到则断开重连
                                }
                            }
                        }
                    } else {//60次发重置包
                        sendKeepAlivePkg();
                    }
                    mKeepAliveCount++;
                }
                SystemClock.sleep(1000);
            }
            // Reached only after stopThread; releasing the wake lock and clearing the context
            // means the finished thread holds neither.
            releaseWakeLock();
            context = null;
            LogUtil.log("devlog", "KeepAliveThread destroy");
        }
    }

    public void startKeepAlive() {
        // Clearing the cached packet makes the next heartbeat re-read the user id. Clearing the
        // flags keeps a stale outstanding heartbeat from causing a reconnect.
        mKeepAliveBean = null;
        mKeepAliveCount = 0;
        mNotRecPkgCount = 0;
        mIsRecKeepAlivePkg = false;
        mIsSendKeepAlivePkg = false;
        mKeepAliveThread.resumeKeepAlive();
        LogUtil.log("devlog", "websock startKeepAlive");
    }

    public void stopKeepAlive() {
        // Stops the ticking and releases the wake lock, but leaves the thread alive for a later
        // startKeepAlive.
        mKeepAliveThread.pauseKeepAlive();
    }

    public void checkIsConnect() {
        // Uses the same count trick as on close: a heartbeat goes out within three ticks, and its
        // reply, or the lack of one, tests the link.
        mKeepAliveCount = KeepAliveTime - 1;
    }

    public void destroyKeepAliveThread() {
        if (mKeepAliveThread != null) {
            mKeepAliveThread.stopThread();
        }
    }

    public int getNowTimeValue() {
        return mTimeCount;
    }

    public DataBean.WaitSucc getWaitSucData() {
        return mWaitSucBean;
    }

    public boolean getWaitSucNofifyFlag() {
        return mWaitSucNotifyFlag;
    }

    /**
     * These TypeToken subclasses capture the full generic type, so Gson knows which payload class
     * to build for data; the handle field is only stored.
     */
    static class BaseBeanType extends TypeToken<DataBean<DataBean.BaseBean>> {
        final WebSocketHandle handle;

        BaseBeanType(WebSocketHandle localWebSocketHandle)
        {
            super();
            this.handle = localWebSocketHandle;
        }
    }

    static class UserNumType extends TypeToken<DataBean<DataBean.UserNum>> {
        final WebSocketHandle handle;

        UserNumType(WebSocketHandle localWebSocketHandle)
        {
            super();
            this.handle = localWebSocketHandle;
        }
    }

    static class WaitSuccType extends TypeToken<DataBean<DataBean.WaitSucc>> {
        final WebSocketHandle handle;

        WaitSuccType(WebSocketHandle localWebSocketHandle)
        {
            super();
            this.handle = localWebSocketHandle;
        }
    }

    static class NotifyBeanType extends TypeToken<DataBean<DataBean.NotifyBean>> {
        final WebSocketHandle handle;

        NotifyBeanType(WebSocketHandle localWebSocketHandle)
        {
            super();
            this.handle = localWebSocketHandle;
        }
    }
}
