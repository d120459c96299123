/*
 * Tile view for the control-adjustment panel, which stacks a top menu bar, a title text row and a
 * QuickSettingsPanel vertically in an absolute layout. The constructor logs an analytics event and
 * builds this stack. layout recomputes the same positions for new bounds. close completes the
 * server task if it is still pending and unregisters the content panel's broadcast registration.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.ControlTopMenuBar;
import com.velraNia.control.QuickSettingsPanel;
import com.velraNia.mobilecircle.api.MobileApi;
import com.umeng.analytics.MobclickAgent;

public class ControlPanelView extends BaseTileView {

	private com.miraria.mobiletool.Setting.ViewBounds layoutInfo;
	private ControlTopMenuBar controlBar;
	private TextView titleView;
	private QuickSettingsPanel contentPanel;

	public ControlPanelView(Context context,
			AbsoluteLayout.LayoutParams layoutParams) {
		super(context);

		this.context5 = context;
		bounds = Setting.getRect(layoutParams);
		setLayoutParams(layoutParams);
		MobclickAgent.onEvent(context5, "Control_Panel");

		controlBar = new ControlTopMenuBar(context5, new AbsoluteLayout.LayoutParams(bounds.width, Setting.menuBarHeight, 0, 0));
		addView(controlBar);

		// Each child is placed at the bottom edge of the child above it, which is read back
		// through getBounds after that child is positioned.
		layoutInfo = Setting.getBounds(controlBar);

		titleView = Setting.addTextView(context5, this, context5.getString(R.string.ControlAdjust), Setting.contentIndent,
				layoutInfo.bottom, layoutParams.width, Setting.scale(75));
		titleView.setTextColor(Color.parseColor("#003399"));
		titleView.setTextSize(Setting.scaleFont(17));
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		layoutInfo = Setting.getBounds(titleView);
		
		contentPanel = new QuickSettingsPanel(context5, layoutParams.width, layoutParams.height);
		// The content panel starts titleBarHeight above the title's bottom edge and gets that much
		// extra height. For example, a height of 800, a title bottom of 200 and a titleBarHeight
		// of 50 give y 150 and height 650.
		addView(contentPanel.getView3(), new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height-layoutInfo.bottom + Setting.titleBarHeight, 0, layoutInfo.bottom-Setting.titleBarHeight));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	public void layout(AbsoluteLayout.LayoutParams layoutParams) {
		setLayoutParams(layoutParams);
		bounds = Setting.getRect(layoutParams);
		controlBar.applyLayoutParams(new AbsoluteLayout.LayoutParams(bounds.width, Setting.titleBarHeight, 0, 0));
		layoutInfo = Setting.getBounds(controlBar);
		titleView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.scale(75), Setting.contentIndent, layoutInfo.bottom));
		// The title's new bottom edge must be read before the content panel is resized, because
		// the content offset is derived from it.
		layoutInfo = Setting.getBounds(titleView);
		contentPanel.getView3().setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height-layoutInfo.bottom + Setting.titleBarHeight, 0, layoutInfo.bottom-Setting.titleBarHeight));
	}

	@Override
	public void close() {
		super.close();
		
		// The task is completed under the logged-in user's name, and only when the server API
		// reports it as still open.
		if (MobileApi.hasTask(context5, "ControlPanel"))
			MobileApi.completeTask(context5, Setting.getUserInfo(context5).UserName,
					"ControlPanel");
		// Unregisters the content panel's broadcast registration so the closed panel stops
		// reacting to those broadcasts.
		if (contentPanel != null) {
			contentPanel.unregisterBroadcast();
		}
	}
}
