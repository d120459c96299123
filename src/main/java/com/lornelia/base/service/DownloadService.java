/*
 * Downloads an update APK over HTTP with OkHttp, writes it to a file, and reports start, progress,
 * error and completion both to a caller-supplied callback and to one notification with id 0.
 * Clients bind, reach the instance through DownloadBinder.getService, then call downloadApk, which
 * also starts the service so it outlives the binding. The network callbacks run on OkHttp's
 * threads and post Message codes 0 to 3 to a main-looper Handler, which drives the callback and
 * the notification. An MD5 stored per APK name lets an already finished file be installed without
 * downloading it again.
 */
package com.lornelia.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.lornelia.base.appupdate.AppUpdateUtils;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.appupdate.UpdateAppBean;
import com.lornelia.base.util.Md5Utils;
import com.lornelia.gamestream.core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载apk的服务
 */
public class DownloadService extends Service {

    /**
     * Callback for the current download, replaced on each downloadApk call; it may be null, and
     * every use checks for that.
     */
    AppUpdateDownloadCallback callback;
    /**
     * One binder is created per service instance and handed to every client in onBind.
     */
    private DownloadBinder binder = new DownloadBinder();
    // 系统通知
    NotificationManager notificationManager;
    // 通知构建器
    NotificationCompat.Builder notificationBuilder;
    /**
     * Last whole-number percentage posted to the handler; the download loop posts only when the
     * percentage changes, so each percent value is sent once rather than once per 1024-byte chunk.
     */
    float                      progress      = 0f;

    public boolean onUnbind(Intent intent) {
        return super.onUnbind( intent );
    }

    /**
     * Removes notification 0 and drops both manager and builder; the builder stays null until
     * showStartNotification runs again.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService( conn );
        notificationManager.cancel( 0 );
        notificationManager = null;
        notificationBuilder = null;
    }

    /**
     * A non-null intent comes from the startService call in downloadApk and shows the initial
     * notification; a null intent shows nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null)
            showStartNotification();
        return super.onStartCommand( intent, flags, startId );
    }

    //准备通知开始下载
    private void showStartNotification() {
        // The manager is fetched once and kept; onDestroy and unbindService set it back to null.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService( NOTIFICATION_SERVICE );
        }
        //适配8.0通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 on, a notification needs a registered channel, so channel "1001" is
            // created before the builder is bound to it; below 8.0 the compat builder ignores the
            // channel id.
            String NOTIFICATION_CHANNEL_ID = "1001";
            String channelName             = getString( R.string.dl_app_name );
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights( true );
            notificationChannel.setLightColor( Color.RED );
            notificationChannel.setShowBadge( true );

            notificationManager.createNotificationChannel( notificationChannel );
            notificationBuilder = new NotificationCompat.Builder( this, NOTIFICATION_CHANNEL_ID );
        } else {
            notificationBuilder = new NotificationCompat.Builder( this, "1001" );
        }
        notificationBuilder.setContentTitle( getApplicationContext().getResources().getString(
                R.string.dl_download_start ) );
        notificationBuilder.setContentText( getApplicationContext().getResources().getString( R.string.dl_download_connecting_server ) );
        // Ongoing keeps the user from swiping it away during the download; id 0 is reused by every
        // later update and cancel, so each stage replaces this one notification.
        notificationBuilder.setOngoing( true );
        notificationBuilder.setSmallIcon( R.mipmap.dl_ic_download );
        notificationBuilder.setLargeIcon( AppUpdateUtils.drawableToBitmap( AppUpdateUtils.getAppIcon(
                getApplicationContext() ) ) );
        notificationBuilder.setAutoCancel( true );
        notificationBuilder.setDefaults( Notification.DEFAULT_VIBRATE );
        notificationBuilder.setWhen( System.currentTimeMillis() );
        Notification notification = notificationBuilder.build();
        notificationManager.notify( 0, notification );
    }

    /**
     * Static so other code can tell whether a download is active without binding; set when
     * downloadApk starts and cleared by finishService and onDestroy.
     */
    public static boolean mIsRunning = false;

    //下载apk
    public void downloadApk(final UpdateAppBean updateBean, AppUpdateDownloadCallback callback) {
        // Set even on the early-return paths below; each of them reaches finishService, which
        // clears it again.
        mIsRunning = true;
        this.callback = callback;
        this.updateBean = updateBean;
        if (TextUtils.isEmpty( updateBean.getApkFileUrl() )) {
            if (this.callback != null){
                this.callback.onError( getApplicationContext().getResources().getString(
                        R.string.dl_download_address_error ) );
            }
            //地址为空。。。
            showError( getApplicationContext().getResources().getString( R.string.dl_download_address_error ) );
            return;

        }
        // AppUpdateUtils.getApkName is the preference key under which handler case 3 stores the
        // MD5 of a finished file; if the file on disk hashes to that stored value, it is
        // installed, reported and the service stops with no request made.
        File appFile = AppUpdateUtils.getAppFile( updateBean );

        //app已经下载完毕，不重新下载
        if ((!TextUtils.isEmpty( Md5Utils.getFileMD5( appFile ) ) && Md5Utils.getFileMD5(
                appFile ).equals(
                SPController.getInstance().getString( AppUpdateUtils.getApkName( updateBean ), "" ) ))) {
            AppUpdateUtils.installApp( getApplicationContext(), appFile );
            if (this.callback != null) {
                callback.onCompleted( appFile );
            }
            finishService();
            return;
        }

        // Starting itself triggers onStartCommand, which builds the notification that the
        // handler's progress and completion branches later update.
        Intent intent = new Intent( this, DownloadService.class );
        startService( intent );

        // Code 0 makes the handler call onStart on the main thread.
        handler.sendEmptyMessage( 0 );

        Request request = new Request.Builder().url( updateBean.getApkFileUrl() ).build();
        // enqueue runs the request on OkHttp's threads, so the callbacks below hand results to the
        // main-looper handler rather than touching the callback or notification directly, except
        // on the exception path.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall( request );
        call.enqueue( new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Code 1 carries the exception text; the handler cancels the notification, reports
                // the error and stops the service.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = e.getMessage();
                handler.sendMessage( msg );
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx status or a missing body is reported through code 1 with a generic
                // download error.
                if (!response.isSuccessful() || response.body() == null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = getApplicationContext().getResources().getString(
                            R.string.dl_download_error );
                    handler.sendMessage( msg );
                    return;
                }
                InputStream inputStream = null;
                FileOutputStream fos    = null;
                byte[]           buf    = new byte[1024];
                int              len    = 0;
                try {
                    inputStream = response.body().byteStream();
                    // Total byte count used for percentages and passed unchanged to onProgress.
                    long    total    = response.body().contentLength();
                    File    file     = AppUpdateUtils.getAppFile( updateBean );
                    boolean mIsExist = file.exists();
                    // An existing file at the target path is removed so the new download replaces
                    // it.
                    if (mIsExist) {
                        file.delete();
                        file.createNewFile();
                    }
                    fos = new FileOutputStream( file );
                    long sum = 0;
                    while ((len = inputStream.read( buf )) != -1) {
                        fos.write( buf, 0, len );
                        sum += len;
                        // Percentage of bytes written so far: with total 4096, after the first
                        // 1024-byte read this is 1024 / 4096 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (DownloadService.this.progress != progress) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = total;
                            msg.arg1 = progress;
                            handler.sendMessage( msg );
                            DownloadService.this.progress = progress;
                        }
                    }
                    // The whole body has been written; code 3 hands the File to the handler to
                    // hash, install and finish.
                    fos.flush();
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = file.getAbsoluteFile();
                    handler.sendMessage( msg );

                } catch (Exception e) {
                    e.printStackTrace();
                    showError( getApplicationContext().getResources().getString(
                            R.string.dl_download_error ) );
                    handler.post( new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError( getApplicationContext().getResources().getString(
                                        R.string.dl_download_error ) );
                            }
                        }
                    } );
                } finally {
                    // Both streams are closed whether copying succeeded or not; a failure while
                    // closing is shown as a download error.
                    try {
                        if (inputStream != null) inputStream.close();
                        if (fos != null) fos.close();
                    } catch (Exception e) {
                        showError( getApplicationContext().getResources().getString(
                                R.string.dl_download_error ) );
                    }
                }
            }
        } );
    }

    /**
     * Kept for the handler, which uses its file name in the notification text and its APK name as
     * the MD5 key.
     */
    UpdateAppBean updateBean;

    //消息处理器 用于界面更新
    Handler handler = new Handler( Looper.getMainLooper() ) {
        // Message codes: 0 start; 1 error with a String in obj; 2 progress with the percentage in
        // arg1 and the total as a boxed Long in obj; 3 done with the File in obj.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            switch (msg.what) {
                case 0:
                    if (callback != null) {
                        callback.onStart();
                    }
                    break;
                // Cancelling first removes any stale progress notification before the error is
                // reported and the service stops.
                case 1: {
                    //error
                    notificationManager.cancel( 0 );
                    if (callback != null) {
                        callback.onError( (String) msg.obj );
                    }
                    finishService();
                    break;
                }
                case 2: {
                    //下载进度
                    long eventTotal = (long) msg.obj;
                    // The obj cast above unboxes the Long that the download loop stored from
                    // total.
                    int  progress   = msg.arg1;
                    if (callback != null) {
                        callback.onProgress( progress, eventTotal );
                    }
                    String tips;
                    // A non-empty file name is inserted into the formatted title; otherwise a
                    // generic title is used.
                    if (updateBean != null && !TextUtils.isEmpty( updateBean.getFileName() )) {
                        tips = String.format(
                                getApplicationContext().getResources().getString(
                                        R.string.dl_downloading_format ), updateBean.getFileName() );
                    } else {
                        tips = getApplicationContext().getResources().getString(
                                R.string.dl_downloading );
                    }
                    notificationBuilder.setContentTitle( tips );
                    // For 42 the text becomes "42%", alongside a determinate bar with maximum 100.
                    notificationBuilder.setContentText( String.format( Locale.CHINESE, "%d%%",
                            progress ) );
                    notificationBuilder.setProgress( 100, progress, false );
                    notificationBuilder.setWhen( System.currentTimeMillis() );
                    Notification notification = notificationBuilder.build();
                    notificationManager.notify( 0, notification );
                    break;
                }
                case 3: {
                    //下载完成 显示安装按钮
                    File file = (File) msg.obj;
                    if (file != null) {
                        // Storing the hash under the APK name lets a later downloadApk for the
                        // same bean take the direct-install path.
                        SPController.getInstance()
                                    .setStringValue( AppUpdateUtils.getApkName(
                                            updateBean ), Md5Utils.getFileMD5( file ) );
                    }
                    //判断是否在后台
                    try {
                        // In the background, installing is left to the user: the notification gets
                        // an install PendingIntent and closes when tapped; in the foreground the
                        // installer starts at once and the notification is removed.
                        if (!AppUpdateUtils.isAppOnForeground( getApplicationContext() )
                                && notificationBuilder != null) {
                            //后台
                            Log.d( "BY", "[DownloadService-finish-background]" );
                            Intent         installIntent = AppUpdateUtils.getInstallAppIntent( DownloadService.this, file );
                            PendingIntent pendingIntent = PendingIntent.getActivity(
                                    DownloadService.this, 0, installIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT );
                            notificationBuilder.setContentIntent( pendingIntent );
                            String tips;
                            if (updateBean != null && !TextUtils.isEmpty( updateBean.getFileName() )) {
                                tips = updateBean.getFileName();
                            } else {
                                tips = getApplicationContext().getResources().getString(
                                        R.string.dl_download_completed_title_default );
                            }
                            notificationBuilder.setContentTitle( tips );
                            notificationBuilder.setContentText( getApplication().getResources().getString(
                                    R.string.dl_download_completed_install ) );
                            notificationBuilder.setProgress( 0, 0, false );
                            notificationBuilder.setDefaults( Notification.DEFAULT_ALL );

                            Notification notification = notificationBuilder.build();
                            // Assigning flags overwrites everything the builder set, including the
                            // ongoing flag, so the finished notification can be dismissed.
                            notification.flags = Notification.FLAG_AUTO_CANCEL;

                            notificationManager.notify( 0, notification );
                        } else {
                            //前台安装
                            AppUpdateUtils.installApp( DownloadService.this, file );
                            notificationManager.cancel( 0 );
                        }
                    } catch (Exception e) {
                        // A failure while preparing the install shows the error text with "3"
                        // appended; onCompleted is still called afterwards.
                        showError( getApplicationContext().getResources().getString(
                                R.string.dl_download_error ) + "3" );
                    }
                    if (callback != null) {
                        callback.onCompleted( file );
                    }
                    finishService();
                    break;
                }
            }
        }
    };

    //显示错误信息，同时停止服务
    final void showError(String msg) {
        // The builder is null before onStartCommand has run or after unbindService; in that case
        // only the service is stopped. This method is also called from OkHttp's thread.
        if (notificationBuilder != null) {
            notificationBuilder.setContentTitle( "" ).setContentText( msg );
            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify( 0, notification );
        }
        finishService();
    }

    /**
     * Clears the running flag and asks the system to stop; while clients are still bound, the
     * service stays alive until they unbind.
     */
    final void finishService() {
        mIsRunning = false;
        stopSelf();
    }

    /**
     * Fallback cleanup that removes notification 0 and clears the running flag however the service
     * ends.
     */
    @Override
    public void onDestroy() {
        if (notificationManager != null) {
            notificationManager.cancel( 0 );
            notificationManager = null;
        }
        mIsRunning = false;
        super.onDestroy();
    }

    /**
     * 下载过程的回调工具
     */
    public interface AppUpdateDownloadCallback {
        /**
         * Sent once per network download via code 0; the direct-install path in downloadApk never
         * calls it.
         */
        void onStart();

        /**
         * 进度
         *
         * @param progress 进度 0-100
         * @param total    总大小
         */
        void onProgress(float progress, long total);

        /**
         * 下载完成
         */
        boolean onCompleted(File file);

        /**
         * 下载失败
         */
        void onError(String msg);

        /**
         * 设置总大小
         *
         * @param total app总大小
         */
        void setMax(long total);
    }

    /**
     * Gives clients in the same process the service instance so they can call downloadApk
     * directly.
     */
    public class DownloadBinder extends Binder {

        /**
         * 获取当前Service的实例
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind request receives the same binder.
        return binder;
    }

}
