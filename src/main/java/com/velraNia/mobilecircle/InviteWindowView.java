/*
 * Window tile that wraps an ArticleListPage built with the argument 4 and the given title, and
 * embeds that page's view so it fills the tile. Closing refreshes the page, and onInit must fire
 * twice before notifyLauncher is called.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.miraria.mobiletool.ToastUtils;

public class InviteWindowView extends BaseTileView {

	CircleItemView content;

	private View contentView;

	private Context context;

	public InviteWindowView(final Context context, String title, AbsoluteLayout.LayoutParams params) {
		super(context);

		this.context = context;

		this.setLayoutParams(params);

		content = new ArticleListPage(context, 4, title, params);

		// show2 and then hide run back to back before the page's view is taken and attached.
		content.show2();

		content.hide();

		contentView = content.getView();

		addView(contentView, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));

		setEnabledFlag(true);
	}

	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams params) {
		setLayoutParams(params);
		// Keeps a copy of the params in windowParams as well as applying them.
		windowParams= Setting.copyLayoutParams(params);
		contentView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
		
	}

	@Override
	public void onClose() {
		super.onClose();
		// Closing reuses onInit2, so the page is refreshed each time the window closes.
		onInit2();
	}

	@Override
	public void onInit2() {
		content.refresh();
		contentView = null;
	}

	@Override
	public void onInit() {
		// a second press closes the window, the first only shows a hint
		if (selected) {
			notifyLauncher();
		} else {
			ToastUtils.showLongRes(R.string.wnd_back_again);
			// Nothing in this class resets selected, so after the first hint every later call goes
			// straight to notifyLauncher.
			selected = true;
		}
	}



}
