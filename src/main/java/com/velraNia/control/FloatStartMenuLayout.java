/*
 * Draws a floating task bar made of a start bar and a narrow toggle button. Its window size lives
 * in the shared Launcher.floatBarParams and is pushed through the WindowManager. Each button click
 * calls toggle(), which alternates the start bar between shown and hidden, swaps the arrow icon
 * and tint, and resizes the window through setFullscreen(). The start menu is a second window,
 * created lazily on the first start-button event and placed just above the bar; it is hidden when
 * the bar collapses or changes visibility. On first run a help image adds scale(79) to the window
 * height until the first toggle stores HasShowHelpTips.
 */
package com.velraNia.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;

@SuppressLint({"DrawAllocation"})
public class FloatStartMenuLayout extends AbsoluteLayout {
	/** 上下文对象 */
	private Context context;
	/** 用于添加/删除View */
	private WindowManager managesButton;
	/** 底部工具栏按钮被点击的次数 */
	private int clickCount = -1;
	/**  工具栏按钮图标 */
	private ImageLabelView floatBarButton;
	/** 开始菜单窗口布局 （存放开始菜单视图） */
	private StartMenuLayout startMenuPanel;
	/** 开始菜单布局参数配置 */
	private WindowManager.LayoutParams layoutParams;
	/** 是否已经显示过帮助问号 */
	private static boolean helpShown = false;
	/** 开始栏布局 */
	private StartBar startBar;
	/** 帮助提示图片 */
	MyImageView tipsImage = null;
	/** 工具栏宽度 */
	private int barWidth;
	/** 是否显示帮助问号 */
	private boolean tipsVisible;


	public FloatStartMenuLayout(Context context, AbsoluteLayout.LayoutParams layoutParams, WindowManager windowManager) {
		super(context);
		this.context = context;
		this.setLayoutParams(layoutParams);
		this.managesButton = windowManager;
		// The toggle button is scale(21) wide and the start bar takes the rest of the given width.
		// For example, width 480 with scale(21)=21 gives a 459-wide bar at x 0 and the button at x
		// 459.
		this.barWidth = Setting.scale(21);
		this.startBar = new StartBar(this.context,
				new AbsoluteLayout.LayoutParams(
						layoutParams.width - this.barWidth, Setting.barHeight, 0, 0), true, this);
		this.startBar.setTag("floatStartMenu");
		// Start-bar events go to StartBtnEventListener, which opens the start menu only for the
		// StartBtn source.
		this.startBar.setEventListener(new StartBtnEventListener(this, new EventPool()));
		this.addView(this.startBar);
		this.floatBarButton = new ImageLabelView(this.context,
				Setting.loadImage(this.context, R.drawable.floatbar_btn_toright),
				Setting.loadImage(this.context, R.drawable.floatbar_btn_toright),
				new AbsoluteLayout.LayoutParams(this.barWidth, Setting.barHeight,
						layoutParams.width - this.barWidth, 0));
		// Windows10 风格下设置按钮背景色
		if (com.miraria.mobiletool.Setting.SystemStyle.Windows10 == Setting.systemStyle) {
			// 自定义颜色
			int customColor = Setting.customBarColor;
			// A custom colour of 0 is treated as no custom colour, so the theme's win10 bar colour
			// resource is shown instead.
			if (customColor == 0) {
				this.floatBarButton.getImageView()
						.setImageResource(R.color.win10_bar_color);
			} else {
				this.floatBarButton.getImageView().setImageDrawable(new ColorDrawable(customColor));
			}
		}
		this.floatBarButton.setTag("floatbarBtn");
		this.floatBarButton.setOnClickListener(new FloatBarClickListener(this));
		this.addView(this.floatBarButton);
		// The start bar is visible from the start, so the tint is first applied in its opened
		// state.
		this.updateBarTint(true);
		this.showHelpTipsIfNeeded();
	}

	/** 工具栏点击切换 */
	final void toggle() {
		// clickCount starts at -1, so the first toggle makes it 0 (even) and collapses the already
		// visible bar. The second makes it 1 (odd) and opens it again.
		++this.clickCount;
		// Any toggle counts as having seen the help, and clearing tipsVisible before
		// updateButtonIcon makes its resize drop the tip row's extra height.
		FloatStartMenuLayout.helpShown = true;
		this.tipsVisible = false;
		this.updateButtonIcon(this.clickCount % 2 == 1);
		this.updateBarTint(this.clickCount % 2 == 1);
		if (this.tipsImage != null) {
			this.tipsImage.setVisibility(View.INVISIBLE);
			// The flag is persisted only when a tip image was created, which happens only on a run
			// where the stored flag was not yet true.
			Setting.setConfig(this.context, "HasShowHelpTips", "true");
		}

	}
	/** 检查是否是首次启动应用，并显示帮助图标 */
	private void showHelpTipsIfNeeded() {
		// Any stored value other than the exact string true counts as not yet shown.
		FloatStartMenuLayout.helpShown = Setting
				.getConfig(this.context, "HasShowHelpTips", "false").equals("true");
		if (!FloatStartMenuLayout.helpShown) {
			this.tipsVisible = true;
			// tipsVisible must be set before setFullscreen so the window grows by the tip row's
			// height.
			this.setFullscreen();
			this.tipsImage = Setting.addImageView(this.context, this, R.drawable.floattips,
					Setting.screenWidth - Setting.scale(319), 0, Setting.scale(319), Setting.scale(79));
			this.tipsImage.setTag("ImageTips");
			// While the tip is pending, a click anywhere on this layout goes to
			// HelpTipsClickListener.
			this.setOnClickListener(new HelpTipsClickListener(this));
		}
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	/** 隐藏开始菜单 */
	public void hideStartMenu() {
		this.toggleStartMenu(false);
	}

	final void toggleStartMenu(boolean isShow) {
		// 判断是否显示底部工具栏
		if (!Setting.showFloatBar) {
			// With the float bar setting off, no start menu is created or shown.
			return;
		}
		// 如果 开始菜单窗口为空 创建开始菜单
		if (this.startMenuPanel == null && this.managesButton != null && this.context != null) {
			// The menu is created once and reused; it needs both the window manager and the
			// context, so a layout built without them never gets a menu.
			this.startMenuPanel = new StartMenuLayout(this.context,
					new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, Setting.scale(426), 0, 0), this.managesButton);

			this.layoutParams = new WindowManager.LayoutParams();
			this.layoutParams.width = LayoutParams.MATCH_PARENT;
			this.layoutParams.height = Setting.scale(426);
			// The menu is its own overlay window, scale(426) tall, anchored bottom-left and lifted
			// by barHeight so it sits directly above the bar.
			this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			// The menu window never takes key focus from the app below it.
			this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			this.layoutParams.format = PixelFormat.TRANSLUCENT;
			this.layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			this.layoutParams.x = 0;
			this.layoutParams.y = Setting.barHeight;
			this.managesButton.addView(this.startMenuPanel, this.layoutParams);

			// It starts hidden so that the visibility flip below turns it on for the first open.
			this.startMenuPanel.setVisibility(View.INVISIBLE);
		}
		// 切换开始菜单的显示状态
		if (this.startMenuPanel != null) {
			// true flips the state, opening a hidden menu and hiding an open one, while false
			// always hides it.
			this.startMenuPanel.setVisibility(isShow
					&& this.startMenuPanel.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
		}

	}
	/** 修改工具栏透明度 */
	private void updateBarTint(boolean opened) {
		// The opened state uses the configured bar alpha; the collapsed state draws the button
		// fully opaque (255).
		this.floatBarButton.setImageAlpha(opened ? Setting.appBarAlpha : 255);
		int color = Setting.appBarColor;
		// -1 means no bar colour, so any filter is cleared.
		if (color == -1) {
			this.floatBarButton.setImageColorFilter((PorterDuffColorFilter) null);
		} else {
			PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
			// The multiply tint is applied only when adjustStatusBar is on; otherwise the filter
			// is removed.
			this.floatBarButton.setImageColorFilter(!Setting.adjustStatusBar ? null : filter);
		}
	}

	/** 设置 开始按钮打开状态图标 */
	private void updateButtonIcon(boolean opened) {
		// Any open start menu is hidden first so it never stays over a collapsed bar.
		if (this.startMenuPanel != null) {
			this.startMenuPanel.setVisibility(View.INVISIBLE);
		}

		this.startBar.setVisibility(opened ? View.VISIBLE : View.INVISIBLE);
		ImageLabelView button = this.floatBarButton;
		Context buttonContext = this.context;
		Context imageContext = this.context;
		int imageId;
		if (opened) {
			// The opened state shows the right-pointing arrow and the collapsed state shows the
			// left-pointing one.
			imageId = R.drawable.floatbar_btn_toright;
		} else {
			imageId = R.drawable.floatbar_btn_toleft;
		}
		button.setImageResId(buttonContext, Setting.loadImage(imageContext, imageId));
		// 重新设置窗口宽高
		this.setFullscreen();
	}
	/** 设置开始菜单窗口宽高 */
	private void setLayoutParams(int width, int height) {
		// This overload is distinct from View.setLayoutParams: it writes the size into the shared
		// Launcher.floatBarParams and reapplies them to this window. Without those params nothing
		// changes, and an exception from the window update is ignored, leaving the old size.
		try {
			if (Launcher.floatBarParams != null) {
				Launcher.floatBarParams.width = width;
				Launcher.floatBarParams.height = height;
				this.managesButton.updateViewLayout(this, Launcher.floatBarParams);
			}
		} catch (Exception e) {
		}
	}
	/** 设置全屏宽高/显示帮助文字 */
	private void setFullscreen() {
		// 判断开始菜单是否存在
		if (this.startBar.getVisibility() == View.VISIBLE) {
			// 菜单宽屏显示
			this.setLayoutParams(LayoutParams.MATCH_PARENT,
					Setting.barHeight + (this.tipsVisible ? Setting.scale(79) : 0));
		} else {
			// 菜单长条形显示
			this.setLayoutParams(this.barWidth, Setting.barHeight);
		}

	}
	/** 格式化控件大小/位置 */
	private void layoutChildren() {
		// 判断开始菜单是否存在
		if (this.startBar.getVisibility() == View.VISIBLE) {
			// The bar sits at the bottom of the window, under the tip row. For example, barHeight
			// 40 with a 79 tip row gives a height of 119 and puts the bar and button at y 79.
			int totalHeight = Setting.barHeight + (this.tipsVisible ? Setting.scale(79) : 0);
			// The screen width is refreshed first so that a rotation moves the button to the new
			// right edge.
			Setting.updateScreenSize(this.context);
			// 设置菜单窗口
			this.startBar.applyLayout(new AbsoluteLayout.LayoutParams(
					Setting.screenWidth - this.barWidth, Setting.barHeight, 0, totalHeight - Setting.barHeight));
			// 设置浮动按钮窗口
			this.floatBarButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
					this.barWidth, Setting.barHeight, Setting.screenWidth - this.barWidth, totalHeight - Setting.barHeight));
			// 如果没有显示问号  设置 问号Icon
			if (!FloatStartMenuLayout.helpShown && this.tipsImage != null) {
				// Keeps the tip image pinned to the top-right corner at scale(319) by scale(79).
				this.tipsImage.setLayoutParams(Setting.createLayoutParams(Setting.screenWidth - Setting.scale(319),
						0, Setting.scale(319), Setting.scale(79)));
			}
		} else {
			// 设置 菜单控制工具栏窗口
			this.floatBarButton.setLayoutParams(new AbsoluteLayout.LayoutParams(this.barWidth, Setting.barHeight, 0, 0));
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children are repositioned only when the bounds changed and the shared window params,
		// start bar and window manager are all set.
		if (changed && Launcher.floatBarParams != null && this.startBar != null && this.managesButton != null) {
			this.layoutChildren();
		}

		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Becoming visible re-applies the window size for the current bar state.
		if (visibility == View.VISIBLE) {
			this.setFullscreen();
		}

		// Any visibility change of this view or an ancestor hides the start menu window.
		if (this.startMenuPanel != null) {
			this.startMenuPanel.setVisibility(View.INVISIBLE);
		}

		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	protected void onAttachedToWindow() {
		// The window size is applied on attach and again on configuration changes, so it follows
		// the bar state and the current screen.
		this.setFullscreen();
		super.onAttachedToWindow();
	}

	@Override
	protected void onConfigurationChanged(Configuration configuration) {
		this.setFullscreen();
		super.onConfigurationChanged(configuration);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			this.setFullscreen();
		}

		super.onWindowVisibilityChanged(visibility);
	}
}
