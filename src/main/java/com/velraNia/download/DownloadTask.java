/*
 * Downloads one URL into a temporary file beside the final path, then renames it into place and
 * reports success to a DownloadListener2. checkNetworkAndStart chooses between starting at once,
 * asking through a dialog on a non-Wi-Fi connection, or only toasting a network error.
 * pauseOrCancel, resume, cancel and isStopped all work on the shared HttpHandler field, and
 * pauseOrCancel and resume issue a fresh HttpUtils download when there is no handler they can
 * reuse. reportFinished calls the listener without a null check, so setListener must be called
 * before a download can finish.
 */
package com.velraNia.download;

import android.app.ProgressDialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DownloadTask {

	public static interface DownloadListener2 {
		void onStatusChanged(String action, String url, String status,
							 int progress);

		void onSuccess(String action, String url);

		void onFailure(String action, String url, String msg);
	}

	public static String STATUS_STARTED = "3";
	public static String STATUS_PAUSED = "2";
	public static String STATUS_ERROR = "-1";

	private HttpUtils httpUtils;
	private HttpHandler<File> handler;
	String url;
	Context context;
	private boolean notifyUser;
	private ProgressDialog progressDialog = null;
	private String filePath;
	private boolean checked;
	private String tag;

	/**
	 * Applied to each new HttpUtils through configRequestThreadPoolSize, so setThreadCount affects
	 * only downloads created after the call.
	 */
	private int threadCount = 2;
	private boolean running = false;

	public DownloadTask(Context context, String url, String filePath,
						boolean notifyUser) {
		this.context = context;
		this.url = url;
		this.notifyUser = notifyUser;
		resolvePath(url, filePath);
	}

	/**
	 * buildSavePath receives the context, which is why the constructor assigns context before
	 * calling this.
	 */
	private void resolvePath(String url, String filePath) {
		this.setFilePath(DownloadHelper
				.buildSavePath(context, url, filePath));

	}

	public String getUrl() {
		return url;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/*
	 * 非Wifi下下载提示
	 */
	public void checkNetworkAndStart() {
		// Wi-Fi starts right away; any other connection asks through a dialog when notifyUser is
		// set and otherwise starts silently; with no connection nothing starts and the toast shows
		// only if notifyUser is set.
		if (NetworkUtils.isWifiConnected(context)) {
			restarting = false;
			startDownload();
		} else if (NetworkUtils.isNetworkConnected(context)) {
			if (notifyUser) {
				new CustomAlertDialog(context)
						.setTitle(context.getString(R.string.Tips))
						.setMessage(context.getString(R.string.no_wifi))
						.setIcon(R.drawable.icon_question)
						.setConfirm(context.getString(R.string.confirm),
								new ConfirmClickListener(this))
						.setCancel(context.getString(R.string.cancel),
								new CancelClickListener(this)).show();
			} else {
				restarting=false;
				startDownload();
			}
		} else {
			if (notifyUser) {
				ToastUtils.showShortRes(context, R.string.net_error);
			}
		}
	}

	boolean autoStart = true;

	final void startDownload() {
		doDownload(context);
		if (notifyUser) {
			ToastUtils.showShortRes(context, R.string.comm_downloading);
		}
	}

	/**
	 * The existing target is deleted first because File.renameTo may fail when the destination
	 * already exists.
	 */
	final void commitTempFile() {
		File tmp = new File(this.getTempPath());
		File target = new File(this.getFilePath());
		if (target.exists()) {
			target.delete();
		}
		tmp.renameTo(target);
	}

	/** Commits the temp file and reports the finished download to the listener. */
	final void reportFinished() {
		commitTempFile();
		listener.onSuccess(url, getFilePath());
	}

	private void doDownload(Context context) {
		try {
			// Set before the request is issued; this class clears it only through setRunning.
			running = true;

			// 先下载到临时文件
			httpUtils = new HttpUtils();
			httpUtils.configRequestThreadPoolSize(getThreadCount());
			pending = false;
			handler = httpUtils.download(url, getTempPath(), true, false,
					new ContextDownloadCallBack(this, context));
		} catch (Exception e) {

		}
	}

	/**
	 * Pauses a handler that supports pausing and cancels one that does not; with no handler yet it
	 * first starts a new download using DownloadCallBack and then pauses or cancels that request
	 * at once. Exceptions are caught and ignored.
	 */
	public void pauseOrCancel() {
		try {

			if (handler != null) {
				if (handler.supportPause()) {
					// 支持暂停和继续功能
					if (handler != null && !handler.isPaused()) {
						// 暂停下载
						handler.pause();
					}
				} else {
					// 不支持的下载的话也是直接取消
					handler.cancel();
				}
			} else {
				// 先下载到临时文件
				httpUtils = new HttpUtils();
				httpUtils.configRequestThreadPoolSize(getThreadCount());
				handler = httpUtils.download(url, getTempPath(), true, false,
						new DownloadCallBack(this));

				if (handler != null) {
					if (handler.supportPause()) {
						// 支持暂停和继续功能
						if (handler != null && !handler.isPaused()) {
							// 暂停下载
							handler.pause();
						}
					} else {
						// 不支持的下载的话也是直接取消
						handler.cancel();
					}
				}
			}
		} catch (Exception e) {

		}
	}

	public void cancel() {
		try {
			if (handler != null) {
				// 取消下载
				handler.cancel();
			}
		} catch (Exception e) {
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * With no handler it calls resume, which starts a new download, and still returns true; a
	 * handler without pause support reports whether it was cancelled, any other reports whether it
	 * is paused. An exception gives false.
	 */
	public boolean isStopped() {
		try {
			if (handler == null) {
				resume();
				return true;
			} else if (!handler.supportPause()) {
				return handler.isCancelled();
			} else if (handler != null) {
				return handler.isPaused();
			}
		} catch (Exception e) {

		}
		return false;
	}

	boolean pending;
	boolean restarting = false;

	public void resume() {
		try {
			pending = false;
			// Resumes in place only a paused handler that supports it; otherwise (also after a
			// failure) it starts a fresh download into the same temp path.
			if (handler != null && handler.supportResume() && handler.isPaused()) {
				// 支持暂停和继续功能
				handler.resume();// 继续下载
			} else {
				// 不支持继续则重新下载
				httpUtils = new HttpUtils();
				httpUtils.configRequestThreadPoolSize(getThreadCount());
				handler = httpUtils.download(url, getTempPath(), true, false,
						new ServiceDownloadCallBack(this));
			}
		} catch (Exception e) {

		} catch (OutOfMemoryError e) {

		}
	}

	/**
	 * Rounds up to two decimals in MB and keeps MB only when the value exceeds 1, otherwise
	 * recomputes in KB. Examples: 1,572,864 bytes gives "1.50MB"; exactly 1,048,576 gives 1.00,
	 * which is not above 1, so "1024.00KB"; 512 bytes gives ".50KB" because the ".00" pattern has
	 * no integer digit.
	 */
	public static String formatSize(long size) {
		DecimalFormat formatter = new DecimalFormat(".00");
		final BigDecimal bytes = new BigDecimal(size);
		BigDecimal bytesPerMb = new BigDecimal(1024 * 1024);
		BigDecimal bytesPerKb = new BigDecimal(1024);

		float megabytes = bytes.divide(bytesPerMb, 2, BigDecimal.ROUND_UP).floatValue();
		String formatted = formatter.format(megabytes);
		if (megabytes > 1) {
			return formatted + "MB";
		} else {
			formatted = formatter.format(bytes.divide(bytesPerKb, 2, BigDecimal.ROUND_UP)
					.floatValue());// 转换成KB
			return formatted + "KB";
		}
	}

	DownloadListener2 listener;

	public void setListener(DownloadListener2 listener) {
		this.listener = listener;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * The download writes here; commitTempFile later renames this file onto getFilePath().
	 */
	public String getTempPath() {
		return filePath + ".tmp";
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
