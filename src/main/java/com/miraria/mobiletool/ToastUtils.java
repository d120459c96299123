/*
 * Shows text toasts through one custom layout. Every overload ends in showCustomToast, which
 * builds the toast from Setting.getContext() and inflates toast_layout with padding from Setting.
 * It sets the text at a scaled size of 14 and places the toast at the bottom. Context arguments
 * are used only by showResText to look up the string and by showToast to read the margin
 * dimension; the one-line aliases just choose a short or long duration.
 */
package com.miraria.mobiletool;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velraNia.R;

public class ToastUtils {

	public static void showShortRes(int resId) {
		showResText(Setting.getContext(), Toast.LENGTH_SHORT, resId);
	}

	public static void showShort(String text) {
		showToast(Setting.getContext(), Toast.LENGTH_SHORT, text,
				Gravity.BOTTOM);
	}

	public static void showShortRes(Context context, int resId) {
		showResText(Setting.getContext(), Toast.LENGTH_SHORT, resId);
	}

	public static void showLongRes(Context context, int resId) {
		showResText(Setting.getContext(), Toast.LENGTH_LONG, resId);
	}

	public static void show(Context context, String text) { showShort(text); }
	public static void showText(String text) { showShort(text); }
	public static void show(int resId) { showShortRes(resId); }
	public static void showById(int resId) { showShortRes(resId); }
	public static void showRes(Context context, int resId) { showShortRes(context, resId); }
	public static void showResource(Context context, int resId) { showShortRes(context, resId); }
	public static void showNotice(int resId) { showLongRes(resId); }
	public static void showToast(int resId) { showShortRes(resId); }
	public static void showToast(String text) { showShort(text); }

	// region Long Toast
	public static void showLongRes(int resId) {
		showResText(Setting.getContext(), Toast.LENGTH_LONG, resId);
	}

	public static void showLong(Context context, String text) {
		showToast(Setting.getContext(), Toast.LENGTH_LONG, text,
				Gravity.BOTTOM);
	}

	public static void showLong(String text) {
		showToast(Setting.getContext(), Toast.LENGTH_LONG, text,
				Gravity.BOTTOM);
	}

	public static void showLong(String text, int gravity) {
		showToast(Setting.getContext(), Toast.LENGTH_LONG, text, gravity);
	}

	// endregion

	public static void showResText(Context context, int duration, int resId) {
		// The string is resolved through the passed context, so a null context throws here.
		showToast(Setting.getContext(), duration, context.getString(resId),
				Gravity.BOTTOM);
	}

	public static void showToast(Context mContext, int duration, String text,
			int gravity) {
		// The bottom offset is the chat_custom_viewpager_grid_item_height dimension, in pixels.
		showCustomToast(Setting.getContext(), duration, text, gravity,
				mContext.getResources().getDimensionPixelSize(
						R.dimen.chat_custom_viewpager_grid_item_height));
	}

	public static void showCustomToast(Context mContext, int duration,
			String text, int gravity, int margin) {
		Toast toast = null;

		toast = Toast.makeText(Setting.getContext(), text, duration);

		View layout = RelativeLayout.inflate(
				Setting.getContext(), R.layout.toast_layout, null);
		layout.setPadding(Setting.horizontalPadding, Setting.verticalPadding, Setting.horizontalPadding,
				Setting.verticalPadding);

		TextView tv = (TextView) layout.findViewById(R.id.toast_name);

		// Setting the view replaces the default text view that makeText built, so the text is set
		// again on the inflated TextView.
		toast.setView(layout);

		tv.setText(text);
		// The size passes through Setting.scalePixels before reaching setTextSize.
		tv.setTextSize(Setting.scalePixels(14));

		// the toast always sits at the bottom; the gravity argument is not applied
		toast.setGravity(Gravity.BOTTOM, 0, margin);

		toast.show();
	}

}
