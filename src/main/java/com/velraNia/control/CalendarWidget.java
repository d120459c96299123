/*
 * A sidebar calendar tile that stacks weekday, time and date text over a background image in an
 * absolute layout. The constructor builds the views and registers the tile with the launcher as a
 * result callback. Every launcher result and every left swipe calls updateTime, which redraws only
 * when the minute changes. When the tile is attached, the parent cell screen's index becomes the
 * skin id, which picks a downloaded per-skin background and colours, or falls back to theme
 * colours. Up and down swipes open a popup menu unless the desktop is locked.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.CellScreen;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;
import com.miraria.control.MyImageView;
import com.miraria.control.SwipeCallbacks;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarWidget extends AbsoluteLayout implements
		ResultCallback2, SwipeCallbacks {
	String bgPath = "";
	/**
	 * Minute of the last redraw. Its start value of -1 never equals a real minute (0 to 59), so
	 * the first updateTime call always writes the text.
	 */
	private int lastMinute = -1;
	/**
	 * Theme colour strings read once in the constructor. They are used only when this screen has
	 * no skin file.
	 */
	private String weekColor = "", dateColor = "", timeColor = "";
	private TextView weekView, timeView, dateView;
	private MyImageView bgImage;
	Context context;
	/**
	 * Set from the parent's screen index in onAttachedToWindow and null until then.
	 */
	String skinId;

	public CalendarWidget(Context context, AbsoluteLayout.LayoutParams layoutParams) {
		super(context);
		this.context = context;
		setLayoutParams(layoutParams);
		weekColor = Setting.getThemeValue(context, "CalendarWeekColor");
		timeColor = Setting.getThemeValue(context, "CalendarTimeColor");
		dateColor = Setting.getThemeValue(context, "CalendarDateColor");
		bgImage = Setting.addImageView(context, this, R.drawable.sidebar_calendar, 0, 0, layoutParams.width, layoutParams.height);
		// The rows are stacked: each row starts at the previous row's bounds bottom. The weekday
		// row is 20% of the height, the time row 45% and the date row 20%. For a height of 217,
		// the casts truncate these to 43, 97 and 43 pixels, with the weekday row starting at 21.
		weekView = 	Setting.addTextView(context, this, "", 0, (int) (layoutParams.height * 0.1), layoutParams.width, (int) (layoutParams.height * 0.2));
		weekView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		ViewBounds vbWeek = Setting.getBounds(weekView);
		weekView.setTextSize(Setting.scaleFontSize(9));
		timeView = 	Setting.addTextView(context, this, "", 0, vbWeek.bottom, layoutParams.width, (int) (layoutParams.height * 0.45));
		timeView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		ViewBounds vbTime =	Setting.getBounds(timeView);
		timeView.setTextSize(Setting.scaleFontSize(20));
		timeView.setLines(1);
		dateView = 	Setting.addTextView(context, this, "", 0, vbTime.bottom, layoutParams.width, (int) (layoutParams.height * 0.2));
		dateView.setGravity(Gravity.CENTER);
		dateView.setTextSize(Setting.scaleFontSize(8));
		// Applies the sidebar alpha and tint once at construction, the same work a right swipe
		// does.
		onSwipeRight();

		// 注册刷新回调
		if(Launcher.getLauncher(context)!=null) Launcher.getLauncher(context).addResultCallback(this);
	};

	private SimpleDateFormat timeFormat = new SimpleDateFormat("");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M/d");

	@Override
	public void onResult(Object param) {
		updateTime();
	}

	/**
	 * Returns early when the minute matches the last one drawn, so frequent callbacks cost only a
	 * date lookup. The lastMinute value is updated only after the early-return check passes.
	 */
	private void updateTime() {
		Calendar c = Calendar.getInstance();
		Date d = c.getTime();
		Setting.installDate = d;
		int minute = d.getMinutes();
		if (minute == lastMinute ||weekView == null)
			return;

		lastMinute = minute;

		if (weekView != null) weekView.setText(Setting.formatWeekday(context, d));
		String time = timeFormat.format(d);
		if (timeView != null) timeView.setText(time);
		if (dateView != null) dateView.setText(dateFormat.format(d));
	}

	/**
	 * A downloaded file named after the skin id takes priority. It is loaded scaled to 210 by 217,
	 * and its colours come from config keys suffixed with the skin id. If any single parse throws,
	 * all three texts turn white, including any already coloured before the failure.
	 */
	final void applyStyle() {
		String filePath = Setting.skinDir+ "sidebar_calendar_" + skinId+ ".png";
		File file = new File(filePath);

		if(file.exists() ){

			bgImage.setImageBitmap(Setting.loadBitmap(filePath, Setting.scaleSize(210),
					Setting.scaleSize(217)));
			try {
				timeView.setTextColor(Color.parseColor(Setting
						.getConfig(context, "CalendarTimeColor_" + skinId, "")));
				dateView.setTextColor(Color.parseColor(Setting
						.getConfig(context, "CalendarDateColor_" + skinId, "")));
				weekView.setTextColor(Color.parseColor(Setting.getConfig(context,
						"CalendarWeekColor_" + skinId, "")));
			}catch (Exception e){
				timeView.setTextColor(Color.WHITE);
				dateView.setTextColor(Color.WHITE);
				weekView.setTextColor(Color.WHITE);
			}
		}else {
			// The theme drawable is looked up only when a theme time colour is set. Otherwise, or
			// when the theme returns no drawable, the bundled bitmap is decoded instead.
			Drawable drawable  = null;
			if (!timeColor.equals("")) {
				drawable = Setting.getThemeDrawable(context, R.drawable.sidebar_calendar);
			}
			if (drawable == null) {
				bgImage.setImageBitmap(Setting.decodeBitmap(context,
						R.drawable.sidebar_calendar));
			} else {
				bgImage.setImageDrawable(drawable);
			}

			try {
				timeView.setTextColor(Color.parseColor(timeColor));
				dateView.setTextColor(Color.parseColor(dateColor));
				weekView.setTextColor(Color.parseColor(weekColor));
			}catch (Exception e){
				timeView.setTextColor(Color.WHITE);
				dateView.setTextColor(Color.WHITE);
				weekView.setTextColor(Color.WHITE);
			}
		}

	}

	@Override
	protected void onAttachedToWindow() {
		// The parent is cast to CellScreen, so attaching this tile under any other parent throws
		// ClassCastException. The skin id must be set before applyStyle because the file path and
		// config keys are built from it.
		skinId = ((CellScreen) getParent()).screenIndex + "";
		applyStyle();
		super.onAttachedToWindow();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering stops the launcher from calling updateTime on a tile that has been
		// removed.
		if(Launcher.getLauncher(context)!=null) Launcher.getLauncher(context).removeResultCallback(this);// 移除ResultCallback2对象；
	}

	/**
	 * Commands from the web panel go to a CalendarBgListener. Because dismiss-on-confirm is off,
	 * pressing confirm leaves the dialog open unless its click handler closes it.
	 */
	final void showStyleChooser() {
		WebPanel wp = new WebPanel(context, new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0),
				Setting.getServerUrl(context, "/Tools/GetClassicCalendar.aspx"));
		Log.i("",
				"日历地址选择="
						+ Setting.getServerUrl(context, "/Tools/GetClassicCalendar.aspx"));
		wp.bringToFront();
		wp.setTag("WebControl");

		wp.setCommandCallback(new CalendarBgListener(this, new EventPool()));
		// A colour of zero is fully transparent, so the dialog shows through both the panel and
		// its web view.
		wp.setBackgroundColor(0);
		wp.webView.setBackgroundColor(0);

		CustomAlertDialog dialog = new CustomAlertDialog(context).setIcon(R.drawable.icon_alert).setTitle(context.getString(R.string.ex_sidebarcalenda_select0))
						.setMessage("").setConfirm(context.getString(R.string.confirm), new ConfirmClickListener4(this)).setCancel(context.getString(R.string.cancel), new CancelClickListener8(this));
		dialog.setView(wp);
		dialog.setDismissOnConfirm(false);
		dialog.setCancelable(true);
		dialog.setHeight(Setting.screenHeight * 3 / 4);
		dialog.show();
	}

	final void downloadBackground(String url, final String[] styles) {
		FileDownloader fd = new FileDownloader(context, url,
				context.getString(R.string.ex_sidebarcalenda_download));
		// The styles array is passed unchanged to the download handler along with this tile.
		fd.setListener(new CalendarDownloadHandler(this, new EventPool(), styles));
	}

	@Override
	public void onSwipeLeft() {
		updateTime();
	}

	@Override
	public void onSwipeRight() {
		// With sidebar adjustment on, the background takes the shared alpha and a MULTIPLY tint
		// with the bar colour. With it off, the background goes back to opaque and untinted.
		bgImage.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
		PorterDuffColorFilter f = new PorterDuffColorFilter(Setting.appBarColor,PorterDuff.Mode.MULTIPLY);
		bgImage.setColorFilter(Setting.adjustSiderBar ? f : null);
	}

	@Override
	public void onSwipeUp() {
		// The analytics event is logged on every up or down swipe, even when the lock then stops
		// the menu from opening.
		MobclickAgent.onEvent(context, "Calendar");
		if(Setting.desktopLock) return;
		{
		// Each entry joins a visible label and a command key with a colon.
		Object[] o = new Object[] {
				context.getString(R.string.ex_sidebarcalenda_open) + ":OpenCalendar",
				context.getString(R.string.ex_view_style_switch) + ":CalendarStyles",
				context.getString(R.string.MenuButtonDelete) + ":ButtonDelete" };
		PopupMenuPanel calMenu = new PopupMenuPanel(context, o);
		calMenu.setTag("MenuPanel_1");
		calMenu.setListener(new CalendarMenuListener(this, new EventPool()));
		// A failure while adding the menu to the popup layer is swallowed, so the swipe then shows
		// nothing.
		try {
			if(Launcher.getLauncher(context)!=null)
			{
				ViewGroup panel =Launcher.getLauncher(context).popupLayer;
				panel.addView(calMenu);
			}
		} catch (Exception e) {
		}
	}return;}

	@Override
	public void onSwipeDown() {
		// Down swipes reuse the up-swipe path, including its analytics event and lock check.
		onSwipeUp();
	}
}
