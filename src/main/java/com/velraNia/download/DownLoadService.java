/*
 * Bound and started service that owns every download. Tasks arrive through onStartCommand or
 * through callers bound via ServiceBinder. Each DownloadTask reports back through a TaskListener,
 * which updates its DownloadTaskInfo and the DownloadDao record and forwards the event to
 * receivers. The state of one url lives in three places that must change together: the static
 * tasks map of infos, the downloads map of live tasks, and the waiting list in arrival order.
 * Public mutators are synchronized on the service so these change as a unit. A finished or failed
 * task gives up its slot and startNextTask takes the front of waiting.
 */
package com.velraNia.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.velraNia.newmobiletool.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The download service: runs at most MAX_RUNNING DownloadTasks at once, queues the others, keeps
 * each task's state in DownloadDao and reports progress to the row callbacks and listeners.
 * Statuses as the download window reads them: STATUS_PAUSED runs, STATUS_STARTED is paused,
 * STATUS_ERROR waits, "0"/"1" finished (not installed / installed apk).
 */
public class DownLoadService extends Service {
    /**
     * A task counts toward this limit only while its info status equals STATUS_PAUSED.
     */
    public static final int MAX_RUNNING = 3;
    /**
     * Static and kept in insertion order by url, so hasTask and isDownloading can read it without
     * binding to the service.
     */
    public static Map<String, DownloadTaskInfo> tasks = new LinkedHashMap<>();

    /**
     * Holds at most one live task per url, because addTask cancels and replaces any earlier one.
     */
    private final Map<String, DownloadTask> downloads = new HashMap<>();
    /**
     * Queue of urls, front first. An url appears at most once, because every insertion first
     * removes it.
     */
    private final List<String> waiting = new ArrayList<>();
    /**
     * One callback per url. Adding another for the same url replaces the first.
     */
    private final Map<String, DownloadTask.DownloadListener2> callbacks = new HashMap<>();
    /**
     * Receive the events of every url, ahead of that url's own callback.
     */
    private final List<DownloadTask.DownloadListener2> listeners = new ArrayList<>();
    private final ServiceBinder binder = new ServiceBinder();
    /**
     * The url most recently started or resumed. It is not cleared when that task ends.
     */
    private String currentUrl;
    private DownloadDao dao;

    public class ServiceBinder extends Binder {
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dao = new DownloadDao(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or extras without a url, does nothing.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && extras.getString("url") != null) {
            addTask(extras.getString("url"), extras.getString("type", ""), extras.getString("status", DownloadTask.STATUS_PAUSED),
                    extras.getBoolean("isShowWnd", false));
        }
        // If the process is killed, the system is not asked to recreate the service to redeliver
        // this request.
        return START_NOT_STICKY;
    }

    // A type like "font|name|thumbnail url" also carries the name and picture shown in the download window.
    private synchronized void addTask(String url, String type, String status, boolean notifyUser) {
        // Adding an url again cancels the old task, and the url then runs in a new DownloadTask.
        DownloadTask task = downloads.remove(url);
        if (task != null) {
            task.cancel();
        }
        waiting.remove(url);
        task = new DownloadTask(this, url, type, notifyUser);
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.setUrl(url);
        info.setType(type);
        info.setFilePath(task.getFilePath());
        info.setName(new File(task.getFilePath()).getName());
        // Example: "font|Serif|thumb.png" splits into three parts, so extraInfo1 is Serif and
        // extraInfo2 is thumb.png. A plain "apk" sets neither.
        String[] parts = type.split("\\|");
        if (parts.length > 2) {
            info.setExtraInfo1(parts[1]);
            info.setExtraInfo2(parts[2]);
        }
        task.setListener(new TaskListener(info));
        tasks.put(url, info);
        downloads.put(url, task);
        if (DownloadTask.STATUS_STARTED.equals(status)) {
            // Added paused; resumeTask starts it.
            info.setStatus(status);
        } else if (DownloadTask.STATUS_ERROR.equals(status) || !hasFreeSlot()) {
            // An error status, or three tasks already running, queues the url and marks it
            // STATUS_ERROR, the waiting status.
            setWaiting(url, true);
        } else {
            // The status is set before starting, so the task counts toward the limit at once.
            info.setStatus(DownloadTask.STATUS_PAUSED);
            currentUrl = url;
            task.checkNetworkAndStart();
        }
        // Saved after the branch above, so the stored record carries the status that was chosen.
        dao.save(info);
    }

    public static boolean hasTask(String url) {
        return tasks.containsKey(url);
    }

    /**
     * True only for a running task. Queued, paused and unknown urls give false.
     */
    public static boolean isDownloading(String url) {
        DownloadTaskInfo info = tasks.get(url);
        return info != null && DownloadTask.STATUS_PAUSED.equals(info.getStatus());
    }

    public static String getApkPackageName(Context context, String path) {
        // Reads the package name from the archive file itself. A non-apk or unreadable file gives
        // null.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? null : info.packageName;
    }

    public static void openFile(Context context, File file) {
        JsonParser.openFile(context, file);
    }

    public synchronized void addCallback(String url, DownloadTask.DownloadListener2 callback) {
        callbacks.put(url, callback);
    }

    public synchronized void removeCallback(String url) {
        callbacks.remove(url);
    }

    public synchronized void addListener(DownloadTask.DownloadListener2 listener) {
        listeners.add(listener);
    }

    /**
     * Pausing also drops the url from the queue, so startNextTask will not restart it. The freed
     * slot is not handed on to a queued task here.
     */
    public synchronized void pauseTask(String url) {
        DownloadTask task = downloads.get(url);
        waiting.remove(url);
        if (task != null) {
            task.pauseOrCancel();
            setStatus(url, DownloadTask.STATUS_STARTED);
        }
    }

    public synchronized void pauseAll() {
        // Loops over a copy of the keys, so state changes made inside pauseTask cannot disturb the
        // loop.
        for (String url : new ArrayList<>(downloads.keySet())) {
            if (isDownloading(url)) {
                pauseTask(url);
            }
        }
    }

    /**
     * Ignores the slot limit, so callers that must respect it, as startNextTask does, check
     * hasFreeSlot first.
     */
    public synchronized void resumeTask(String url) {
        DownloadTask task = downloads.get(url);
        if (task != null) {
            waiting.remove(url);
            setStatus(url, DownloadTask.STATUS_PAUSED);
            currentUrl = url;
            task.resume();
        }
    }

    /**
     * Cancels the task and forgets the url, but does not start a queued task in the freed slot.
     */
    public synchronized void removeTask(String url) {
        DownloadTask task = downloads.remove(url);
        if (task != null) {
            task.cancel();
        }
        waiting.remove(url);
        callbacks.remove(url);
        tasks.remove(url);
    }

    public synchronized void setWaiting(String url, boolean wait) {
        waiting.remove(url);
        // Only an url with a live task can be queued. Passing false just removes the url from the
        // queue and leaves its status as it was.
        if (wait && downloads.containsKey(url)) {
            waiting.add(url);
            setStatus(url, DownloadTask.STATUS_ERROR);
        }
    }

    // Starts queued downloads while there is a free slot.
    public synchronized void startNextTask() {
        // Each resumeTask takes the front url off waiting and marks it running. With 1 running and
        // 4 waiting, the loop starts 2.
        while (hasFreeSlot() && !waiting.isEmpty()) {
            resumeTask(waiting.get(0));
        }
    }

    public synchronized String getNextUrl() {
        return waiting.isEmpty() ? null : waiting.get(0);
    }

    public synchronized boolean hasFreeSlot() {
        // Counts running tasks by status on every call, with a full scan of downloads.
        return getRunningCount() < MAX_RUNNING;
    }

    public synchronized int getRunningCount() {
        int count = 0;
        for (String url : downloads.keySet()) {
            if (isDownloading(url)) {
                count++;
            }
        }
        return count;
    }

    public synchronized int getTaskCount() {
        return downloads.size();
    }

    public synchronized String getCurrentTaskUrl() {
        return currentUrl;
    }

    /**
     * Updates the in-memory info when there is one, and writes the status to the dao in every
     * case.
     */
    private void setStatus(String url, String status) {
        DownloadTaskInfo info = tasks.get(url);
        if (info != null) {
            info.setStatus(status);
        }
        dao.updateStatus(url, status);
    }

    private synchronized List<DownloadTask.DownloadListener2> receivers(String url) {
        // Returns a copy, so receivers are called outside the lock and may add listeners or
        // callbacks while being notified.
        List<DownloadTask.DownloadListener2> list = new ArrayList<>(listeners);
        if (callbacks.get(url) != null) {
            list.add(callbacks.get(url));
        }
        return list;
    }

    // Keeps one task's info and record up to date and passes its events on.
    class TaskListener implements DownloadTask.DownloadListener2 {
        /**
         * The same object stored in tasks, so progress written here is visible to the static
         * readers.
         */
        final DownloadTaskInfo info;

        TaskListener(DownloadTaskInfo info) {
            this.info = info;
        }

        @Override
        public void onStatusChanged(String url, String downloadedSize, String totalSize, int progress) {
            // Progress is kept only in memory. The dao gets sizes through updateInfo on success.
            info.setDownloadedSize(downloadedSize);
            info.setTotalSize(totalSize);
            info.setProgress(progress);
            for (DownloadTask.DownloadListener2 receiver : receivers(url)) {
                receiver.onStatusChanged(url, downloadedSize, totalSize, progress);
            }
        }

        @Override
        public void onSuccess(String url, String filePath) {
            // A completion for an url that was removed in the meantime is dropped.
            if (!downloads.containsKey(url)) {
                return;
            }
            info.setFilePath(filePath);
            info.setSize(info.getTotalSize());
            String packageName = getApkPackageName(DownLoadService.this, filePath);
            // "1" when the archive's package is already installed, "0" otherwise, including for
            // files that are not apks.
            info.setStatus(packageName != null && JsonParser.isAppInstalled(DownLoadService.this, packageName) ? "1" : "0");
            dao.updateInfo(url, info);
            for (DownloadTask.DownloadListener2 receiver : receivers(url)) {
                receiver.onSuccess(url, filePath);
            }
            // Receivers are notified before finish removes the url, so hasTask still reports it
            // during notification.
            finish(url);
        }

        @Override
        public void onFailure(String url, String filePath, String state) {
            // A failed download goes back to the paused status and stays in downloads, so it can
            // be resumed, and its slot passes to the next queued url.
            setStatus(url, DownloadTask.STATUS_STARTED);
            for (DownloadTask.DownloadListener2 receiver : receivers(url)) {
                receiver.onFailure(url, filePath, state);
            }
            startNextTask();
        }

        private void finish(String url) {
            // The service is locked explicitly here because this inner class's methods are not
            // synchronized.
            synchronized (DownLoadService.this) {
                downloads.remove(url);
                callbacks.remove(url);
                tasks.remove(url);
            }
            startNextTask();
        }
    }
}
