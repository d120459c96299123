/*
 * Shows a paged, pull-to-refresh list of a group's shared files inside a floating tile on the
 * launcher desktop. The constructor builds the views, asks the server for the first page and then
 * wires the listeners. The server's reply reaches showFiles through FileListCallback. pageIndex is
 * shared with FileRefreshListener, which resets or advances it before each loadFiles. The messages
 * list is shared with the adapter and with FileItemClickListener2, which resolves taps against it.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.velraNia.launcher.callback.ChatMsgAdapter;
import com.ixrinix.Setting;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.MyImageView;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QQGroupFileView extends BaseTileView {

    /**
     * Holds a copy of the last layout passed to updateLayout.
     */
    com.miraria.mobiletool.Setting.ViewBounds tileLayoutParams;
	Context context82;
	private View rootView;

	QQGroupListInfo groupInfo;
	private TextView titleView;
	private MyImageView closeIcon;
	private MyImageView hideIcon;
	private Button updateButton;
	private TextView emptyView;
	PullToRefreshListView fileList;
	private ChatMsgAdapter fileAdapter;
	ProgressBar progressBar;

	private View titleBar;
	private RelativeLayout bottomBar;
	/**
	 * Zero-based page number sent with each request; 0 also tells showFiles to replace the list
	 * instead of appending to it.
	 */
	int pageIndex = 0;
	private int pageSize = 20;
	/**
	 * Accumulates every loaded page in order; the adapter is given this same list.
	 */
	List<com.velraNia.launcher.QQMsg> messages = new ArrayList();

	public QQGroupFileView(Context context, AbsoluteLayout.LayoutParams params, QQGroupListInfo roomInfo) {
		super(context);

		context82 = context;
		groupInfo = roomInfo;
		setLayoutParams(params);
		initViews();
		// The first page is requested before the listeners are attached; the progress bar made
		// visible in initViews covers the wait.
		loadFiles();
		initListeners();
		// rootView was inflated without a parent, so it is added here, after all setup.
		addView(rootView);
	}

	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams param) {
		// The inner root is sized to the new width and height at offset 0,0, so it fills the tile.
		tileLayoutParams = Setting.cloneLayoutParams(param);
		rootView.setLayoutParams(Setting.createLayoutParams(0, 0, param.width, param.height));
	}

	private void initListeners() {
		rootView.setOnTouchListener(moveTouchListener);
		closeIcon.setOnClickListener(new FileViewCloseListener(this));

		hideIcon.setOnClickListener(new FileViewHideListener(this));

		fileList.setOnRefreshListener(new FileRefreshListener(this));
		fileList.setOnItemClickListener(new FileItemClickListener2(this));
		updateButton.setOnClickListener(new UploadFileClickListener(this));
	}

	private void initViews() {

		// It is inflated without a parent; the constructor attaches it at the end.
		rootView = RelativeLayout.inflate(context82, R.layout.room_file, null);
		titleBar = rootView.findViewById(R.id.rl_title);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);
		// Theme mode 0 uses the fixed drawables; any other mode value is the fill color, with the
		// title bar rounded at the top and the bottom bar at the bottom.
		if (Launcher.getLauncher(context82).getThemeMode() == 0) {
			titleBar.setBackgroundResource(R.drawable.add_friend_shape_top);
			bottomBar.setBackgroundResource(R.drawable.add_friend_shape_bottom);

		} else {
			int color = Launcher.getLauncher(context82).getThemeMode();
			titleBar.setBackgroundDrawable(TextUtilsEx.createShapeDrawable(new int[] { color },
					new float[] {Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius,
							0, 0, 0, 0 }));
			bottomBar.setBackgroundDrawable(TextUtilsEx.createShapeDrawable(new int[] { color },
					new float[] { 0, 0, 0, 0, Setting.cornerRadius,
							Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius }));
		}
		titleView = (TextView) rootView.findViewById(R.id.title);
		closeIcon = (MyImageView) rootView.findViewById(R.id.iv_close);
		hideIcon = (MyImageView) rootView.findViewById(R.id.iv_hide);
		updateButton = (Button) rootView.findViewById(R.id.btn_update_file);
		emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
		fileList = (PullToRefreshListView) rootView.findViewById(R.id.pl_content_file);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		progressBar.setVisibility(VISIBLE);

		titleView.setText(groupInfo.getName() + "-"+context82.getString(R.string.file_managemant));
		emptyView.setVisibility(GONE);
		// Both the list and the empty text start hidden until the first reply arrives.
		fileList.setVisibility(GONE);
	}

	/**
	 * Requests page pageIndex of pageSize entries for this group; the result goes to showFiles.
	 */
	final void loadFiles() {
		QqNetworkApi.getMessageRecord(context82, Setting.getUserInfo(context82).UserName, 0, 3, groupInfo.getGroupId(),
				pageIndex, pageSize, new FileListCallback(this));
	}

	/**
	 * A null list shows the empty text only for the first page; a null later page keeps what is
	 * already shown.
	 */
	protected void showFiles(List<QQMsg> messageList) {
		if (messageList == null) {
			if (pageIndex == 0)
				showEmpty();
			return;
		}

		if (messageList != null && messageList.size() > 0) {
			// On page 0 the old entries are cleared, so a pull-down refresh replaces the list and
			// a pull-up appends to it.
			if (pageIndex == 0)
				messages.clear();

			messages.addAll(messageList);

			if (messages.size() == 0) {
				showEmpty();
			} else {
				emptyView.setVisibility(GONE);
				fileList.setVisibility(VISIBLE);
				// The adapter is created once; later pages pass the same grown list to
				// updateMessages.
				if (fileAdapter == null) {
					fileAdapter = new ChatMsgAdapter(this, context82, messages, groupInfo, true);
					fileList.setAdapter(fileAdapter);
				} else {
					fileAdapter.updateMessages(messages);
				}
			}
		} else {
			// An empty page keeps earlier results and shows the empty text only if nothing has
			// been loaded at all.
			if (messages.size() == 0)
				showEmpty();
		}

	}

	final void showEmpty() {
		fileList.setVisibility(GONE);
		emptyView.setVisibility(VISIBLE);
		emptyView.setText(context82.getString(R.string.no_room_file));
	}

	/**
	 * Only the URL is lowercased with the default locale, so the prefix from Setting.hostOf can
	 * match only if it has no uppercase letters.
	 */
	boolean isDownloadUrl(String url) {
		return url.toLowerCase(Locale.getDefault()).startsWith(Setting.hostOf("http://down.files.example/"));
	}


	/**
	 * Removes this tile from the desktop layout when a launcher is available.
	 */
	final void closeView() {
		if (Launcher.getLauncher(context82) != null) {
			Launcher.getLauncher(context82).desktopLayout.removeView(this);
		}
	}


}
