/*
 * A view that starts a download when it is constructed. The constructor calls init, which stores
 * the context, gives the view zero layout params, sets its visibility, passes url and dir to a
 * FileDownloader with a DownloadCallback2 listener, and installs a click listener that does
 * nothing. DownloadCallback2 reads the callback field only when an event arrives, so setCallback
 * can still be called after construction.
 */
package com.miraria.control;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.R;

public class DownloadView extends AbsoluteLayout {
	private Context context;
	EventPool.EventListener callback;


	public void resetLayout(AbsoluteLayout.LayoutParams layoutParams) {
		setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
	}

	public void applyLayoutParams(AbsoluteLayout.LayoutParams layoutParams) { resetLayout(layoutParams); }

	public void init(Context context, String url, String dir, AbsoluteLayout.LayoutParams layoutParams, boolean isBackground) {
		this.context = context;
		setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
		setVisibility(isBackground ? VISIBLE : INVISIBLE);
		download(url, dir);
		setClickable(true);
		setOnClickListener(new EmptyClickListener(this));
	}

	public DownloadView(Context context, String url, String dir, AbsoluteLayout.LayoutParams layoutParams) {
		super(context);

		init(context, url, dir, layoutParams, true);
	}

	public void setCallback(EventPool.EventListener callback) {
		this.callback = callback;
	}

	public void download(String url, String dir) {
		// dir serves both as the downloader's local file and as the path that DownloadCallback2
		// later dispatches.
		String localfile = dir;

		FileDownloader fd = new FileDownloader(context, url, context.getString(R.string.downloading), localfile);
		EventPool pool = new EventPool();
		fd.setListener(new DownloadCallback2(this, pool, dir));
	}
}
