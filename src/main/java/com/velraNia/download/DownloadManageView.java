/*
 * Hosts the download manager tile. It inflates a list and a bottom bar of buttons, loads saved
 * tasks on a background executor, binds to DownLoadService and turns clicks into start, pause,
 * redownload and delete actions. Data moves from DownloadDao through LoadTasksRunnable to
 * DownloadHandler message 1, which replaces tasks and hands the list to DownloadAdapter. The
 * service reference arrives through DownloadServiceConnection, followed by handler message 0. The
 * helper listener classes read and write the package-private fields tasks, editMode, the buttons
 * and downloadService directly. Most actions update the list, the DAO and the service together,
 * then notify the adapter.
 */
package com.velraNia.download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.mobiletool.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManageView extends BaseTileView implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;

	/**
	 * Replaced wholesale when LoadTasksRunnable's message 1 arrives, so anything holding the old
	 * list reference sees stale data after it.
	 */
	List<DownloadTaskInfo> tasks = new ArrayList<DownloadTaskInfo>();

	private AbsoluteLayout.LayoutParams layoutParams;

	Button clearAllButton;

	Button deleteButton;

	private Button goDirButton;

	/**
	 * Flipped by EditClickListener and forced true by ItemLongClickListener; each change is
	 * followed by a matching setSelectMode on the adapter.
	 */
	boolean editMode = false;

	Button editButton;

	DownloadAdapter adapter;

	/**
	 * Created in initViews before loadTasks, because LoadTasksRunnable reads it on the background
	 * thread.
	 */
	DownloadDao taskStore;

	/**
	 * Stays null until DownloadServiceConnection stores the bound service, so most calls on it
	 * below check for null first.
	 */
	DownLoadService downloadService = null;

	android.content.Context viewContext;

	private FrameLayout bottomLayout;

	/**
	 * A new popup is built on each showDeletePopup call, and onClick dismisses whichever one is
	 * current.
	 */
	PopupWindow deletePopup;

	private View popupView;

	private View divider;

	/**
	 * Shared with DownloadServiceConnection (message 0) and LoadTasksRunnable (message 1), which
	 * post to it so that DownloadHandler applies their results.
	 */
	Handler handler = new DownloadHandler(this);

	public ServiceConnection serviceConnection;

	public DownloadManageView(Context context,
			AbsoluteLayout.LayoutParams layoutParams) {
		super(context);
		// Stored before createView runs, because initViews uses viewContext for the DAO, the
		// adapter and the service binding.
		viewContext = context;
		setLayoutParams(layoutParams);
		this.layoutParams = layoutParams;

		View rootView = createView(LayoutInflater.from(context));
		addView(rootView,
				Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
	}

	@Override
	public void updateLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {
		// Resizes the inflated root to the new width and height at origin 0,0, the same way the
		// constructor first added it.
		this.layoutParams = layoutParams;
		setLayoutParams(layoutParams);
		rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width,
				layoutParams.height));
	}

	/**
	 * Synchronized on the view. It walks tasks, and for each entry whose status is STATUS_PAUSED
	 * and whose URL DownLoadService does not already hold, it sets STATUS_STARTED and sends a
	 * start intent carrying that new status. It does nothing until the service is bound. Both
	 * handler messages call it, so it runs with the service and the list from whichever of the two
	 * arrives last.
	 */
	final synchronized void resumePendingDownloads() {
		// 恢复正在下载的任务
		if (downloadService != null) {
			for (DownloadTaskInfo download : tasks) {
				if (download.getStatus().equals(DownloadTask.STATUS_PAUSED)) {
					if (!DownLoadService.hasTask(download
							.getUrl())) {
						download.setStatus(DownloadTask.STATUS_STARTED);
						startDownload(download.getUrl(), download.getType(),
								download.getStatus());
					}
				}
			}
		}
	}

	private View rootView;

	public View createView(LayoutInflater inflater) {
		// The layout is inflated with a null parent; its size comes from the layout params the
		// constructor passes to addView.
		rootView = inflater.inflate(R.layout.download_manage_layout, null);

		// initViews looks everything up through rootView, so rootView must be assigned before this
		// call.
		initViews();

		return rootView;
	}

	private TextView emptyTextView;

	private void initViews() {
		editButton = (Button) rootView.findViewById(R.id.edit);
		bottomLayout = (FrameLayout) rootView.findViewById(R.id.fl_bottom);

		listView = (ListView) rootView.findViewById(R.id.download_listView);

		listView.setOnItemClickListener(this);

		clearAllButton =
				(Button) rootView.findViewById(R.id.clearALL);

		goDirButton = (Button) rootView.findViewById(R.id.btn_godir);

		clearAllButton.setOnClickListener(this);

		deleteButton = (Button) rootView.findViewById(R.id.delete);
		divider = rootView.findViewById(R.id.line);
		deleteButton.setOnClickListener(this);

		clearAllButton.setTextSize(Setting.scaleTextSize(14));
		goDirButton.setTextSize(Setting.scaleTextSize(14));
		deleteButton.setTextSize(Setting.scaleTextSize(14));
		editButton.setTextSize(Setting.scaleTextSize(14));

		clearAllButton.setPadding(Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical,
				Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical);
		goDirButton.setPadding(Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical,
				Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical);
		deleteButton.setPadding(Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical,
				Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical);
		editButton.setPadding(Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical,
				Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical);

		// loadTasks only schedules the query, so updateButtons here sees the empty initial list
		// and starts the buttons disabled until message 1 calls it again.
		taskStore = new DownloadDao(viewContext);
		loadTasks();
		updateButtons();

		emptyTextView = (TextView) rootView.findViewById(R.id.text_empty);
		emptyTextView.setVisibility(GONE);
		emptyTextView.setTextSize(Setting.scaleTextSize(12));
		// The list shows this text while the adapter is empty; it starts GONE, and checkEmptyState
		// also shows it.
		listView.setEmptyView(emptyTextView);

		FrameLayout.LayoutParams params =
				(FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
		params.height = Setting.bottomBarHeight;
		bottomLayout.setLayoutParams(params);

		FrameLayout.LayoutParams dividerParams =
				(FrameLayout.LayoutParams) divider.getLayoutParams();
		dividerParams.bottomMargin = Setting.bottomBarHeight;
		divider.setLayoutParams(dividerParams);

		FrameLayout.LayoutParams listviewParams =
				(FrameLayout.LayoutParams) listView.getLayoutParams();
		// The list leaves room for both the bar and the divider; for example, a 48px bar and a 1px
		// divider give a 49px bottom margin.
		listviewParams.bottomMargin = Setting.bottomBarHeight + Setting.dividerHeight;
		listView.setLayoutParams(listviewParams);

		// downloadService is still null at this point; the adapter receives the service later
		// through setService in handler message 0.
		adapter =
				new DownloadAdapter(viewContext, tasks, new SelectionListener(
						this), downloadService, listView);

		listView.setAdapter(adapter);
		listView.setOverScrollMode(OVER_SCROLL_NEVER);

		editButton.setOnClickListener(new EditClickListener(this));

		goDirButton.setOnClickListener(new GoDirClickListener(this));

		listView.setOnItemLongClickListener(new ItemLongClickListener(this));

		Intent downloadIntent = new Intent(viewContext, DownLoadService.class);

		serviceConnection =
				new DownloadServiceConnection(this);

		// BIND_AUTO_CREATE creates the service if needed, and the binder arrives later,
		// asynchronously, in DownloadServiceConnection.onServiceConnected.
		viewContext.bindService(downloadIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Called with the new checked state of one entry. On a check, it colors the delete and
	 * redownload buttons #52585c and marks every entry with the same file path as selected, so
	 * duplicates of one file are selected together. On an uncheck, it counts the entries still
	 * selected and colors both buttons #dedede only when none remain. This branch clears no flag
	 * itself.
	 */
	final void updateSelection(boolean check, DownloadTaskInfo info) {
		if (check) {
			deleteButton.setTextColor(Color.parseColor("#52585c"));
			clearAllButton.setTextColor(Color.parseColor("#52585c"));

			int size = tasks.size();
			for (int i = 0; i < size; i++) {
				DownloadTaskInfo download = tasks.get(i);
				if (download.getFilePath().equals(info.getFilePath())) {
					download.setSelected(check);
				}

			}
		} else {
			int selectCount = 0;
			for (DownloadTaskInfo download : tasks) {
				if (download.isSelected()) {
					selectCount++;
				}
			}
			if (selectCount == 0) {
				deleteButton.setTextColor(Color.parseColor("#dedede"));
				clearAllButton.setTextColor(Color.parseColor("#dedede"));
			}
		}
	}

	/**
	 * With an empty list, the edit and delete buttons are dimmed to 0.8 alpha and the edit and
	 * clearAll buttons are disabled. Any entry restores full alpha and enables them.
	 */
	final void updateButtons() {
		if (tasks.size() == 0) {
			ViewCompat.setAlpha(editButton, 0.8f);
			ViewCompat.setAlpha(deleteButton, 0.8f);
			editButton.setEnabled(false);
			clearAllButton.setEnabled(false);
		} else {
			ViewCompat.setAlpha(editButton, 1f);
			ViewCompat.setAlpha(deleteButton, 1f);
			editButton.setEnabled(true);
			clearAllButton.setEnabled(true);
		}
	}

	/**
	 * Only schedules the query; the result comes back asynchronously through handler message 1, so
	 * tasks is unchanged when this returns.
	 */
	public void loadTasks() {
		BackgroundExecutor.getInstance().execute(new LoadTasksRunnable(this));
	}

	// Closes the download window.
	public void remove() {
		notifyLauncher();
	}

	// Shows the download records again, with a download just started among them.
	public void showDownloadRecord(int page) {
		// page is not read; this reloads all tasks from the store.
		loadTasks();
	}

	public void pauseDownloads() {
		// Any exception from pauseAll is caught here and does not propagate out of onClose.
		try {
			if (downloadService != null) {
				downloadService.pauseAll();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onClose() {
		super.onClose();
		// Runs after the base close, and only pauses when a service is bound.
		pauseDownloads();
	}

	@Override
	public void onClick(View v) {
		// size is captured before any removal, so the backward loops below start from the original
		// last index.
		int size = tasks.size();
		// Bottom-bar buttons and popup rows share this listener. The popup branches tell actions
		// apart by comparing a row's label with string resources, so the labels passed to
		// showDeletePopup decide what runs.
		switch (v.getId()) {
		case R.id.clearALL:
			// The clearAll button only acts when its label is re_download, which is set on
			// entering edit mode; the popup then has a single row.
			if (clearAllButton.getText().equals(
					viewContext.getString(R.string.re_download))) {
				showDeletePopup(
						null,
						viewContext.getString(R.string.sure_to_redownload), "");
			}
			break;
		case R.id.cancel:
			deletePopup.dismiss();
			break;
		case R.id.delete:
			// The delete button is labelled clear_all outside edit mode and favorite_btn_delete
			// inside it, which picks between the two popup wordings.
			if (deleteButton.getText().equals(
					viewContext.getString(R.string.clear_all))) {
				showDeletePopup(null,
						viewContext.getString(R.string.clear_task),
						viewContext.getString(R.string.clear_task_and_file));
			} else if (deleteButton.getText().equals(
					viewContext.getString(R.string.favorite_btn_delete))) {
				showDeletePopup(null,
						viewContext.getString(R.string.delete_task),
						viewContext.getString(R.string.delete_task_and_file));
			}
			break;
		case R.id.delete_task:
			if (((TextView) v.findViewById(R.id.first)).getText().equals(
					viewContext.getString(R.string.clear_task))) {
				// clear_task keeps files on disk. When bound, it pauses and removes from the
				// service each entry whose status is STATUS_PAUSED, then empties both the list and
				// the DAO.
				for (DownloadTaskInfo info : tasks) {
					if (info.getStatus().equals(DownloadTask.STATUS_PAUSED)
							&& downloadService != null) {
						downloadService.pauseTask(info.getUrl());
						downloadService.removeTask(info.getUrl());
					}
				}
				tasks.clear();
				taskStore.clearAll();
				checkEmptyState();
				adapter.notifyDataSetChanged();
			} else if (((TextView) v.findViewById(R.id.first)).getText().equals(
					viewContext.getString(R.string.delete_task))) {
				// Walks backwards so a removal does not shift indices still to visit; for example,
				// with three entries and 0 and 2 selected, removing 2 first leaves 0 in place.
				// refreshCurrentTask and checkEmptyState run once per removed entry.
				for (int i = size - 1; i >= 0; i--) {
					DownloadTaskInfo info = tasks.get(i);
					if (info.isSelected()) {
						if (info.getStatus().equals(DownloadTask.STATUS_PAUSED)
								&& downloadService != null) {
							downloadService.pauseTask(info.getUrl());
						}
						tasks.remove(info);
						taskStore.deleteByPath(info.getFilePath());
						if (downloadService != null) {
							downloadService.removeTask(info.getUrl());
						}
						refreshCurrentTask();
						checkEmptyState();
					}
				}
				adapter.notifyDataSetChanged();
			} else if (((TextView) v.findViewById(R.id.first)).getText().equals(
					viewContext.getString(R.string.sure_to_redownload))) {
				// Redownload of the selected entries runs in two passes. The first deletes each
				// file and removes its task from the service. The second restarts the entries or
				// queues them.
				for (int i = 0; i < tasks.size(); i++) {
					DownloadTaskInfo task = tasks.get(i);
					if (task.isSelected()) {
						File file = new File(task.getFilePath());
						if (file.exists()) {
							file.delete();
						}
						downloadService.removeTask(task.getUrl());
					}
				}
				int downloadCount = 0;
				// 恢复正在下载或结束的任务
				for (int i = 0; i < tasks.size(); i++) {
					DownloadTaskInfo task = tasks.get(i);
					if (task.isSelected()) {
						// Caps the running count at 3, counting those started in this loop. With 2
						// already running, the first selected entry starts (2+0<3) and the next is
						// queued (2+1 is not below 3).
						if (downloadService.getRunningCount() + downloadCount < 3) {
							// 恢复正在下载的任务
							downloadCount++;
							startDownload(task.getUrl(), task.getType(), DownloadTask.STATUS_PAUSED);
							// Resets the shown progress to "0MB" and 0, then saveItem stores the
							// entry and refreshItem redraws its row.
							task.setDownloadedSize("0MB");
							task.setProgress(0);
							task.setStatus(DownloadTask.STATUS_PAUSED);
							adapter.saveItem(task);
							adapter.refreshItem(task.getUrl(),
									DownloadTask.STATUS_PAUSED);
						} else {
							// Over the cap, the task is marked waiting in the service and stored
							// as STATUS_ERROR. onItemClick resumes such an entry once hasFreeSlot
							// is true.
							downloadService.setWaiting(task.getUrl(), true);
							startDownload(task.getUrl(), task.getType(), DownloadTask.STATUS_ERROR);
							task.setStatus(DownloadTask.STATUS_ERROR);
							task.setDownloadedSize("0MB");
							task.setProgress(0);
							adapter.saveItem(task);
							adapter.refreshItem(task.getUrl(),
									DownloadTask.STATUS_ERROR);
						}
					}
				}
			} else if (((TextView) v.findViewById(R.id.first)).getText().equals(
					viewContext.getString(R.string.re_download))) {
				// A tag exists only when showDeletePopup received an entry, which onItemClick
				// passes when a finished entry's file is missing.
				if (v.getTag() != null) {
					DownloadTaskInfo task = (DownloadTaskInfo) v.getTag();
					File file = new File(task.getFilePath());
					if (file.exists()) {
						file.delete();
					}
					task.setDownloadedSize("0MB");
					task.setProgress(0);
					task.setStatus(DownloadTask.STATUS_PAUSED);
					startDownload(task.getUrl(), task.getType(), DownloadTask.STATUS_PAUSED);
					adapter.saveItem(task);
					adapter.refreshItem(task.getUrl(),
							DownloadTask.STATUS_PAUSED);
				}
			}
			// After any delete_task action that empties the list, the bar returns to its non-edit
			// labels and the edit and delete buttons are disabled.
			if (tasks.size() == 0) {
				editButton.setText(viewContext.getString(R.string.favorite_btn_edit));
				ViewCompat.setAlpha(editButton, 0.8f);
				editButton.setEnabled(false);
				if (clearAllButton.getVisibility() == View.VISIBLE) {
					clearAllButton.setVisibility(View.GONE);
				}
				deleteButton.setText(viewContext.getString(R.string.clear_all));
				ViewCompat.setAlpha(clearAllButton, 0.8f);
				deleteButton.setEnabled(false);
			}
			if (deletePopup != null) {
				deletePopup.dismiss();
			}
			break;
		case R.id.delete_task_and_file:
			if (((TextView) v.findViewById(R.id.second)).getText().equals(
					viewContext.getString(R.string.clear_task_and_file))) {
				// clear_task_and_file deletes the file of every entry, selected or not, before the
				// list and the DAO are emptied.
				for (int i = size - 1; i >= 0; i--) {
					DownloadTaskInfo info = tasks.get(i);
					if (info.getStatus().equals(DownloadTask.STATUS_PAUSED)
							&& downloadService != null) {
						downloadService.pauseTask(info.getUrl());
						downloadService.removeTask(info.getUrl());
					}
					File file = new File(info.getFilePath());
					if (file.exists()) {
						file.delete();
					}
				}
				tasks.clear();
				taskStore.clearAll();
				checkEmptyState();
				adapter.notifyDataSetChanged();
			} else if (((TextView) v.findViewById(R.id.second)).getText()
					.equals(viewContext.getString(R.string.delete_task_and_file))) {
				// Walks backwards for the same index reason as delete_task. Each selected entry is
				// removed from the service if its status is STATUS_PAUSED, its file is deleted,
				// and it is dropped from the list and the DAO.
				for (int i = size - 1; i >= 0; i--) {
					DownloadTaskInfo info = tasks.get(i);
					if (info.isSelected()) {
						if (info.getStatus().equals(DownloadTask.STATUS_PAUSED)
								&& downloadService != null) {
							downloadService.pauseTask(info.getUrl());
							downloadService.removeTask(info.getUrl());
						}
						File file = new File(info.getFilePath());
						if (file.exists()) {
							file.delete();
						}

						tasks.remove(info);
						taskStore.deleteByPath(info.getFilePath());
					}
				}
				checkEmptyState();
				adapter.notifyDataSetChanged();
			}
			if (deletePopup != null) {
				deletePopup.dismiss();
			}
			if (tasks.size() == 0) {
				editButton.setText(viewContext.getString(R.string.favorite_btn_edit));
				ViewCompat.setAlpha(editButton, 0.8f);
				editButton.setEnabled(false);
				if (clearAllButton.getVisibility() == View.VISIBLE) {
					clearAllButton.setVisibility(View.GONE);
				}
				deleteButton.setText(viewContext.getString(R.string.clear_all));
				ViewCompat.setAlpha(clearAllButton, 0.8f);
				deleteButton.setEnabled(false);
			}
			break;
		}
	}

    public void checkEmptyState() {

        // The launcher is told downloads are idle when the list is empty, or when a bound service
        // reports no running task even though entries remain.
        if (tasks == null || tasks.size() == 0 || (downloadService != null && downloadService.getRunningCount() <= 0)) {
        	Launcher.getInstance(viewContext).onDownloadsIdle();
		}

        // Only an empty list shows the empty text; this method never hides it again.
        if (tasks == null || tasks.size() == 0) {
            emptyTextView.setVisibility(VISIBLE);
        }
    }

	/**
	 * After a removal, asks the service to start the next task, then redraws whichever task the
	 * service reports as current with STATUS_PAUSED.
	 */
	private void refreshCurrentTask() {
		if (downloadService != null && adapter != null) {
			downloadService.startNextTask();
			String currentDownloadTaskUrl = downloadService.getCurrentTaskUrl();
			if (currentDownloadTaskUrl != null) {
				adapter.refreshItem(currentDownloadTaskUrl,
						DownloadTask.STATUS_PAUSED);
			}
		}
	}

	/**
	 * Starts the download through startService rather than the bound binder, so it does not depend
	 * on downloadService being set. The extras carry url, type, status and isShowWnd set to true,
	 * and the launcher is notified afterwards.
	 */
	public void startDownload(String url, String type, String status) {
		Intent service = new Intent();
		service.setClass(viewContext, DownLoadService.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("type", type);
		bundle.putString("status", status);
		bundle.putBoolean("isShowWnd", true);
		service.putExtras(bundle);
		viewContext.startService(service);
		Launcher.getInstance(viewContext).onDownloadStarted();
	}

    /**
     * Builds a fresh popup with up to two action rows and a cancel row, all wired to onClick. The
     * popup spans the tile's width and is shown above the bottom bar, because the drop-down offset
     * moves it up by the bar height plus the popup height.
     */
    public void showDeletePopup(DownloadTaskInfo info, String first, String second) {
        popupView = LayoutInflater.from(viewContext).inflate(R.layout.download_delete_pop_layout, null);
        deletePopup = new PopupWindow(popupView, layoutParams.width,
                LayoutParams.WRAP_CONTENT, true);
        deletePopup.setContentView(popupView);
        deletePopup.setOutsideTouchable(true);
        deletePopup.setFocusable(true);
        deletePopup.setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches and back to dismiss it on
        // older platform versions.
        deletePopup.setBackgroundDrawable(new BitmapDrawable());
        deletePopup.setAnimationStyle(R.style.dialog);

        RelativeLayout deleteTaskLayout = (RelativeLayout) popupView.findViewById(R.id.delete_task);
        RelativeLayout deleteTaskAndFileLayout = (RelativeLayout) popupView.findViewById(R.id.delete_task_and_file);
        RelativeLayout cancelLayout = (RelativeLayout) popupView.findViewById(R.id.cancel);

        int popHeight;
        // A null or empty second label hides the second row and sizes the popup to two thirds of
        // pop_height; for example, a 300px pop_height gives 200px.
        if (TextUtils.isEmpty(second)) {// 如果只有一个可选项
            popHeight = viewContext.getResources().getDimensionPixelSize(R.dimen.pop_height) * 2 / 3;
            deleteTaskAndFileLayout.setVisibility(GONE);
        } else {
            popHeight = viewContext.getResources().getDimensionPixelSize(R.dimen.pop_height);
            deleteTaskAndFileLayout.setVisibility(VISIBLE);
        }
        TextView firstTextView = (TextView) popupView.findViewById(R.id.first);
        TextView secondTextView = (TextView) popupView.findViewById(R.id.second);
        firstTextView.setText(first);
        secondTextView.setText(second);

        // The tag is set only for the single-entry re_download popup; a null info leaves the
        // freshly inflated row untagged.
        if (info != null) {
            deleteTaskLayout.setTag(info);
        }

        deletePopup.setHeight(popHeight);

        deleteTaskLayout.setOnClickListener(this);
        deleteTaskAndFileLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        deletePopup.showAsDropDown(bottomLayout, 0, -(bottomLayout.getHeight() + popHeight));
    }

	/**
	 * In select mode, toggles the tapped entry's flag and check image and reports the change to
	 * updateSelection. Otherwise it acts on the entry's status string. STATUS_PAUSED pauses the
	 * task in the service and stores STATUS_STARTED. STATUS_STARTED and STATUS_ERROR, when a slot
	 * is free, store STATUS_PAUSED and resume or restart the task. Any other status opens the
	 * file, or offers a redownload popup when the file is gone.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (adapter.isSelectMode()) {
			// 当前正在长按以后选择的状态
			DownloadTaskInfo info = tasks.get(position);
			boolean current = info.isSelected();
			ImageView checkImage = ((ImageView) view.findViewById(R.id.check));
			info.setSelected(!current);
			if (info.isSelected()) {
				checkImage.setImageResource(R.drawable.bg_selected);
			} else {
				checkImage.setImageResource(R.drawable.bg_unselected);
			}
			updateSelection(info.isSelected(), info);
			return;
		}

		if (tasks != null) {
			DownloadTaskInfo info = tasks.get(position);
			if (adapter.isSelectMode()) {
			} else {
				if (info.getStatus().equals(DownloadTask.STATUS_PAUSED)) {
					if (downloadService != null) {
						downloadService.pauseTask(info.getUrl());
					}
					info.setStatus(DownloadTask.STATUS_STARTED);
					adapter.saveItem(info);
					adapter.refreshItem(info.getUrl(),
							DownloadTask.STATUS_STARTED);
				} else if (info.getStatus().equals(DownloadTask.STATUS_STARTED)) {
					if (downloadService != null && downloadService.hasFreeSlot()) {
						info.setStatus(DownloadTask.STATUS_PAUSED);
						if (downloadService != null) {
							if (DownLoadService.hasTask(info.getUrl())) {
								// 服务中还有任务正在执行
								downloadService.resumeTask(info.getUrl());
							} else {
								startDownload(info.getUrl(),
										info.getType(), DownloadTask.STATUS_PAUSED);
							}
						} else {
							startDownload(info.getUrl(), info.getType(),
									DownloadTask.STATUS_PAUSED);
						}
						adapter.saveItem(info);
						adapter.refreshItem(info.getUrl(),
								DownloadTask.STATUS_PAUSED);
					} else {
						if (downloadService != null) {
							downloadService.setWaiting(info.getUrl(), true);
						}
						adapter.refreshItem(info.getUrl(),
								DownloadTask.STATUS_ERROR);
					}
				} else if (info.getStatus().equals(DownloadTask.STATUS_ERROR)) {
					// For STATUS_ERROR without a free slot, nothing happens.
					if (downloadService != null && downloadService.hasFreeSlot()) {
						info.setStatus(DownloadTask.STATUS_PAUSED);

						if (downloadService != null) {
							if (DownLoadService.hasTask(info.getUrl())) {
								// 服务中还有任务正在执行
								downloadService.resumeTask(info.getUrl());
							} else {
								startDownload(info.getUrl(),
										info.getType(), DownloadTask.STATUS_PAUSED);
							}
						} else {
							startDownload(info.getUrl(), info.getType(),
									DownloadTask.STATUS_PAUSED);
						}
						adapter.saveItem(info);
						adapter.refreshItem(info.getUrl(),
								DownloadTask.STATUS_PAUSED);
					}
				} else {
					// 文件不存在时，则提示再次下载
					File file = new File(info.getFilePath());
					if (file.exists()) {
						DownloadHelper
								.openDownloadedFile(info, viewContext);
					} else {
						// The redownload popup is only offered when the entry has a URL to restart
						// from.
						if (info.getUrl() != null) {
							showDeletePopup(
									info,
									viewContext
											.getString(R.string.re_download),
									"");

						}
					}
				}
			}
		}
	}
}
