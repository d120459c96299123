/*
 * Draws an analog clock from stacked full-size layers: a skin background, three rotating hands and
 * two marker images. The widget registers with the launcher as a result callback, and each
 * onResult call reads the current time and rotates the hands. When the widget is attached, the
 * parent screen index selects which saved skin to load. A vertical swipe opens a style menu whose
 * ClockSkinListener saves the choice and calls applyBackground.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.CellScreen;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.control.SwipeCallbacks;

import java.util.Calendar;
import java.util.Locale;

public class ClockWidget2 extends AbsoluteLayout implements ResultCallback2, SwipeCallbacks {
	private int clockBgResId;
	/**
	 * Holds the minute at which the hour and minute hands were last placed; the -1 start value
	 * forces the first update to set them.
	 */
	private int lastMinute = -1;
	Context context;
	String skinName, skinSuffix;

	//背景
	private MyImageView backgroundView;
	private ScaledImageView hourHand, minuteHand, secondHand;
	private MyImageView markerA, markerB;

    public ClockWidget2(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
		this.context = context;
        setLayoutParams(params);

		// Background image
		backgroundView = Setting.addImageView(context, this, R.drawable.clearbg, 0, 0, params.width, params.height);
		// Hour hand
		hourHand = Setting.addRotatingImage(context, this, R.drawable.clock_h, 0, 0, params.width, params.height);
		// Minute hand
		minuteHand = Setting.addRotatingImage(context, this, R.drawable.clock_m, 0, 0, params.width, params.height);
		// Second hand
		secondHand = Setting.addRotatingImage(context, this, R.drawable.clock_s, 0, 0, params.width, params.height);
		// Marker A
		markerA = Setting.addImageView(context, this, R.drawable.clock_a, 0, 0, params.width, params.height);
		// Marker B
		markerB = Setting.addImageView(context, this, R.drawable.clock_b, 0, 0, params.width, params.height);
		onSwipeRight();

		// Each result callback redraws the hands; onDetachedFromWindow removes this registration.
		Launcher.getLauncher(context).addResultCallback(this);
    }

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(Launcher.getLauncher(context)!=null) Launcher.getLauncher(context).removeResultCallback(this);// 移除ResultCallback2对象；
	}

	@Override
	protected void onAttachedToWindow() {
		// The parent must be a CellScreen. Its index becomes the config key suffix, so each screen
		// keeps its own skin.
		skinSuffix = ((CellScreen) getParent()).screenIndex + "";
		loadSkin();
		applyBackground();
		super.onAttachedToWindow();
	}

    private void updateHands() {
        Calendar cal = Calendar.getInstance();
        // Calendar.HOUR runs from 0 to 11, so twelve o'clock gives 0.
        int hour = cal.get(Calendar.HOUR);
		int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

		if (lastMinute != minute) {
			lastMinute = minute;
			// Each hour adds 30 degrees and each minute adds half a degree, with integer division.
			// At 3:45 this gives 270 + 90 + 22 = 382.
			int hourDegrees = 270 + (hour * 30) + (minute * 30 / 60);
			hourHand.setRotationDegrees(hourDegrees);
			// Six degrees per minute: minute 40 gives 270 + 240 = 510, and values above 360 are
			// passed on unchanged.
			int minuteDegrees = 270 + (minute * 6);
			minuteHand.setRotationDegrees(minuteDegrees);
		}

		// The second hand turns on every call, while the other two hands change only when the
		// minute changes.
		int secondDegrees = 270 + (second * 6);
		secondHand.setRotationDegrees(secondDegrees);
    }

	private void loadSkin() {
		// Falls back to CustomStyle when no skin has been saved for this screen.
		skinName = Setting.getConfig(context,"ClockSkin" + skinSuffix, "CustomStyle");
	}

	final void applyBackground() {
		Setting.setMenuChecked("ModernStyle,CustomStyle,BlackStyle,FlowerStyle,CartoonStyle,BlueStyle,GlassStyle,BlueFlower",skinName);

		// The drawable is found by name as clock_bg_ plus the lower-cased skin, for example
		// clock_bg_bluestyle. getIdentifier returns 0 when no drawable has that name.
		clockBgResId = getResources().getIdentifier(context.getPackageName()+":drawable/clock_bg_"+ skinName.toLowerCase(Locale.getDefault()), null, null);
		backgroundView.setImageBitmap(Setting.decodeBitmap(context, clockBgResId));
	}

	@Override
	public void onSwipeLeft() {

	}

	@Override
	public void onSwipeRight() {
		// With sidebar adjustment on, the background and both markers take the app bar alpha and a
		// multiply filter in the app bar color. Otherwise they are fully opaque and unfiltered.
		// The hands are never changed here.
		backgroundView.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
		markerB.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
		markerA.setAlpha(Setting.adjustSiderBar ? Setting.appBarAlpha : 255);
		PorterDuffColorFilter f = new PorterDuffColorFilter(Setting.appBarColor, PorterDuff.Mode.MULTIPLY);
		backgroundView.setColorFilter(Setting.adjustSiderBar ? f : null);
		markerB.setColorFilter(Setting.adjustSiderBar ? f : null);
		markerA.setColorFilter(Setting.adjustSiderBar ? f : null);
	}

	@Override
	public void onSwipeUp() {
		// Each entry pairs a localized label with a key after the colon. These keys match the
		// names given to setMenuChecked and the ButtonDelete check in ClockSkinListener.
		Object[] menuItems = new Object[] {
				context.getString(R.string.MenuModernStyle) + ":ModernStyle",
				context.getString(R.string.MenuCustomStyle) + ":CustomStyle",
				context.getString(R.string.MenuBlackStyle) + ":BlackStyle",
				context.getString(R.string.MenuFlowerStyle) + ":FlowerStyle",
				context.getString(R.string.MenuCartoonStyle) + ":CartoonStyle",
				context.getString(R.string.MenuBlueStyle) + ":BlueStyle",
				context.getString(R.string.MenuGlassStyle) + ":GlassStyle",
				context.getString(R.string.ex_sidebarclock_blueflower) + "-:BlueFlower",
				context.getString(R.string.MenuButtonDelete) + ":ButtonDelete" };
		PopupMenuPanel menuPanel = new PopupMenuPanel(context, menuItems);
		menuPanel.setTag("MenuPanel_1");
		// A new EventPool is made for each menu; its listener writes the chosen skin back into
		// this widget.
		menuPanel.setListener(new ClockSkinListener(this, new EventPool()));
		// The menu appears only if a launcher exists, and any failure while adding it to the popup
		// layer is ignored.
		try {
			if(Launcher.getLauncher(context)!=null)
			{
				ViewGroup popupLayer =Launcher.getLauncher(context).popupLayer;
				popupLayer.addView(menuPanel);
			}

		} catch (Exception e) {
		}
	}

    @Override
    public void onSwipeDown() {
        // Both vertical swipes open the same style menu.
        onSwipeUp();
    }

    @Override
	public void onResult(Object param) {
    	// The parameter is ignored, because every call reads the current time itself.
    	updateHands();
    }
}
