/*
 * Builds a vertical box with two lines of white text on a toast background. setContent fills the
 * user line and the title line, and a tap anywhere on the box asks the launcher to hide its popup.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

/** Floating note at the bottom of the desktop telling who did what in the circle; a tap closes it. */
public class TaskSuspensionView extends LinearLayout {
    private final TextView userText;
    private final TextView titleText;

    public TaskSuspensionView(Context context, ViewGroup.LayoutParams layoutParams) {
        super(context);
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.toast_tip_bg);
        // Padding is 12dp at the sides and 8dp at top and bottom, converted to pixels by
        // Setting.dip.
        setPadding(Setting.dip(12), Setting.dip(8), Setting.dip(12), Setting.dip(8));
        userText = new TextView(context);
        userText.setTextColor(Color.WHITE);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        // The order of addView puts the user name above the title.
        addView(userText);
        addView(titleText);
        // The launcher is looked up from the view's context on each tap.
        setOnClickListener(v -> Launcher.getLauncher(getContext()).hidePopup());
    }

    public void setContent(String userName, String title) {
        userText.setText(userName);
        titleText.setText(title);
    }
}
