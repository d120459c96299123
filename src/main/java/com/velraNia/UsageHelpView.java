/*
 * Builds a help panel on an absolute layout, stacked from top to bottom: a centered title, a
 * scrolling block of help text, a hidden "don't remind me" check box, and a confirm button
 * centered at the bottom edge. The constructor creates each view and places it from the bounds of
 * the view above it, so the steps must stay in that order. updateLayout repeats the same placement
 * for a new size without recreating any view. Pressing confirm closes the panel through
 * UsageHelpClickListener.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.miraria.control.ButtonView;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.Setting.ViewBounds;

public class UsageHelpView extends BaseTileView {

    /**
     * Re-places the existing views for new outer params; the sizes of the check box and button are
     * kept and only their positions change.
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        // Assigns the bounds field inherited from BaseTileView, so later reads of it see the new
        // size.
        bounds = Setting.getBounds(params);

        // The scroll area gets whatever height the fixed parts leave; e.g. height 800, bar 100,
        // spacing 10, title 60, row 50 gives 800-100-10-60-50-10 = 570.
        contentHeight = params.height - Setting.buttonBarHeight - Setting.spacing
                - Setting.titleHeight - Setting.rowHeight - Setting.spacing;

        titleView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, Setting.titleHeight));
        ViewBounds titleBounds = Setting.getBounds(titleView.getLayoutParams());

        // The scroll area starts exactly at the title's bottom edge and spans the full width.
        scrollView.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, contentHeight, 0, titleBounds.bottom));

        // Both bounds are read before anything moves, because only their current width and height
        // are reused below.
        ViewBounds checkBoxBounds = Setting.getViewBounds(notRemindBox);
        ViewBounds buttonBounds = Setting.getViewBounds(confirmButton);

        // Centers the button and puts it on the bottom edge; e.g. width 480 and button 200 gives x
        // = 140, y = height - button height.
        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                buttonBounds.width,
                buttonBounds.height,
                (params.width - buttonBounds.width) / 2,
                params.height - buttonBounds.height));
        // Bounds are read again so that top reflects the moved button, which the check box
        // placement depends on.
        buttonBounds = Setting.getBounds(confirmButton.getLayoutParams());

        // Keeps the box's left edge and sets it one spacing above the button's top.
        notRemindBox.setLayoutParams(new AbsoluteLayout.LayoutParams(checkBoxBounds.width, checkBoxBounds.height, checkBoxBounds.left, buttonBounds.top
                - checkBoxBounds.height - Setting.spacing));
    }

    /**
     * Height left for the scroll area after title, check box row, button bar and two spacings.
     */
    private int contentHeight;
    private ButtonView confirmButton;
    private CheckBox notRemindBox;
    private TextView titleView;
    private ScrollView scrollView;

    private TextView contentView;

    /**
     * Builds and places each child in turn, using the bounds of the view placed before it.
     */
    public UsageHelpView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);

        AbsoluteLayout.LayoutParams layoutParams2 = layoutParams;
        setLayoutParams(layoutParams);

        // Total height of the fixed parts; it is the same sum that updateLayout subtracts.
        int height = Setting.buttonBarHeight + Setting.spacing
                + Setting.titleHeight + Setting.rowHeight + Setting.spacing;
        contentHeight = layoutParams2.height - height;

        // The title spans the full width at the top, so its bottom edge is where the scroll area
        // starts.
        titleView = Setting.addTextView(context, this, context.getString(R.string.ImportantHelpAlarm), 0, 0, layoutParams2.width, Setting.titleHeight);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(Setting.scaleSize(20));
        ViewBounds bounds = Setting.getBounds(titleView.getLayoutParams());

        contentView = new StyledTextView(context);
        contentView.setGravity(Gravity.TOP | Gravity.LEFT);
        contentView.setTextColor(Color.BLACK);
        contentView.setPadding(10, 0, 10, 0);
        contentView.setTextSize(Setting.scaleSize(14));
        // Underscores in the resource text become hyphens, and then String.format fills in
        // Setting.usageHelpArg.
        contentView.setText(String.format(context.getString(R.string.UsageHelpContent)
                        .replace("_", "-"), Setting.usageHelpArg));

        // Wrapping the text in a ScrollView keeps long help text inside contentHeight instead of
        // pushing the controls off screen.
        scrollView = new ScrollView(context);
        scrollView.addView(contentView);
        addView(scrollView, new AbsoluteLayout.LayoutParams(layoutParams2.width, contentHeight, 0, bounds.bottom));
        // bounds now holds the scroll area's bounds, and the check box's first position is taken
        // from them.
        bounds = Setting.getViewBounds(scrollView);

        // This first position directly under the scroll area is replaced further down, once the
        // button has been placed.
        notRemindBox = Setting.addCheckBox(context, this, context.getString(R.string.NextTimeNotRemindMe), "Confirm", 0, bounds.bottom, layoutParams2.width, Setting.rowHeight);

        ViewBounds checkBoxBounds = Setting.getViewBounds(notRemindBox);
        notRemindBox.setTextColor(Color.BLACK);
        // The box still takes up its space but is not shown.
        notRemindBox.setVisibility(View.INVISIBLE);

        // Only the width and height that come from this call are kept, because the button is moved
        // to the bottom center right after.
        confirmButton = Setting.addButton(context, this, R.drawable.btn_login, context.getString(R.string.Confirm), Setting.sectionMargin, checkBoxBounds.bottom + Setting.buttonMargin);
        ViewBounds buttonBounds = Setting.getViewBounds(confirmButton);
        confirmButton.setOnClickListener(new UsageHelpClickListener(this));

        // Uses the same centering as updateLayout: horizontally centered and flush with the bottom
        // edge.
        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                buttonBounds.width,
                buttonBounds.height,
                (layoutParams2.width - buttonBounds.width) / 2,
                layoutParams2.height - buttonBounds.height));

        buttonBounds = Setting.getBounds(confirmButton.getLayoutParams());
        // the check box sits right above the centered confirm button
        notRemindBox.setLayoutParams(new AbsoluteLayout.LayoutParams(checkBoxBounds.width, checkBoxBounds.height,
                checkBoxBounds.left, buttonBounds.top - checkBoxBounds.height - Setting.spacing));

        Setting.getViewBounds(notRemindBox);
    }
}
