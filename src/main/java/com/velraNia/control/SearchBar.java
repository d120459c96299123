/*
 * Builds a one-row search bar of images, an edit field and a refresh button, placed from the bar's
 * width, and passes keywords to the enclosing MyComputer. The constructor and relayout compute the
 * same geometry, so a change to one must be mirrored in the other. A search starts from the
 * refresh button or the Enter key, and a long press on the text clears it.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;

import com.velraNia.MyComputer;
import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.ImageLabelView;
import com.miraria.control.LabeledEditField;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.Setting.ViewBounds;

class SearchBar extends AbsoluteLayout {
	/**
	 * Package-visible so the listeners can read its text.
	 */
	LabeledEditField searchEdit = null;
	private MyImageView menuButton;
	private MyImageView rightIcon;
	private ImageLabelView refreshButton;
	private MyImageView midButton;

	SearchBar(Context context, AbsoluteLayout.LayoutParams layoutParams) {
		super(context);
		this.setLayoutParams(layoutParams);
		// The menu image is fixed at scale(46) by scale(34) at the origin, and its bounds supply
		// the row's top and height for the other children.
		this.menuButton = Setting.addImageView(context, this, R.drawable.menu, 0, 0, Setting.scale(46), Setting.scale(34));
		ViewBounds menuBounds = Setting.getBounds(this.menuButton);
		// The right cap is scale(11) wide at the right edge; width 400 with scale as identity puts
		// it at x 389.
		this.rightIcon = Setting.addImageView(context, this, R.drawable.explorer_bg_right,
				 layoutParams.width - Setting.scale(11), menuBounds.top, Setting.scale(11), menuBounds.height);
		ViewBounds rightBounds = Setting.getBounds(this.rightIcon);
		// The refresh button is scale(34) wide, just left of the cap, which is x 355 for width
		// 400.
		this.refreshButton = new ImageLabelView(context, R.drawable.ierefresh, R.drawable.ierefresh_over,
				new AbsoluteLayout.LayoutParams(Setting.scale(34), menuBounds.height, rightBounds.left - Setting.scale(34),
						menuBounds.top));
		this.addView(this.refreshButton);
		this.refreshButton.setOnClickListener(new SearchClickListener(this, context));
		ViewBounds refreshBounds = Setting.getBounds(this.refreshButton);
		// The middle image starts at the menu's right edge and is refresh.left minus spacing wide,
		// e.g. 355 minus spacing from x 46. It therefore extends under the refresh button.
		this.midButton = Setting.addImageView(context, this, R.drawable.iemid, menuBounds.right, menuBounds.top,
				refreshBounds.left - Setting.spacing, menuBounds.height);
		ViewBounds midBounds = Setting.getBounds(this.midButton);
		// The edit field starts at editLeft, takes the middle image's width, and shares the menu's
		// top and height.
		this.searchEdit = Setting.addEditField(context, this, "", "", context.getString(R.string.decor_seach_hint),
				Setting.editLeft, menuBounds.top, midBounds.width, menuBounds.height);
		this.searchEdit.getEditText().setTextColor(Color.BLACK);
		this.searchEdit.getEditText().setTextSize(Setting.fontSize(11));
		// Centres single-line text in the bar height.
		this.searchEdit.getEditText().setGravity(Gravity.CENTER_VERTICAL);
		this.searchEdit.getEditText().setPadding(5, 0, 0, 0);
		this.searchEdit.getEditText().setSingleLine();
		// The background is removed so the middle image shows behind the text.
		this.searchEdit.getEditText().setBackgroundDrawable(null);
		this.searchEdit.getEditText().setOnLongClickListener(new ClearTextLongClickListener(this));
		this.searchEdit.setOnTouchListener(new SearchContextTouchListener(this, context));
		this.searchEdit.getEditText().setOnKeyListener(new SearchKeyListener(this));
		this.searchEdit.setOnTouchListener(new SearchFocusTouchListener(this, context));
		// The middle image overlaps the refresh button, so bringing refresh to the front keeps it
		// drawn on top and receiving taps.
		this.refreshButton.bringToFront();
	}

	/**
	 * The bar must be the grandchild of a MyComputer; otherwise the cast throws
	 * ClassCastException, and a missing parent gives a NullPointerException.
	 */
	void search(String keyword) {
		((MyComputer) this.getParent().getParent()).searchFiles(keyword);
	}

	/**
	 * Recomputes every child's position from the new params with the constructor's formulas, for
	 * example after a width change.
	 */
	public void relayout(AbsoluteLayout.LayoutParams layoutParams) {
		this.setLayoutParams(layoutParams);
		this.menuButton.setLayoutParams(Setting.createLayoutParams(0, 0, Setting.scale(46), Setting.scale(34)));
		ViewBounds menuBounds = Setting.getBounds(this.menuButton);
		this.rightIcon.setLayoutParams(Setting.createLayoutParams(layoutParams.width - Setting.scale(11), menuBounds.top,
				Setting.scale(11), menuBounds.height));
		ViewBounds rightBounds = Setting.getBounds(this.rightIcon);
		this.refreshButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(34), menuBounds.height,
				rightBounds.left - Setting.scale(34), menuBounds.top));
		ViewBounds refreshBounds = Setting.getBounds(this.refreshButton);
		this.midButton.setLayoutParams(Setting.createLayoutParams(menuBounds.right, menuBounds.top,
				refreshBounds.left - Setting.spacing, menuBounds.height));
		ViewBounds midBounds = Setting.getBounds(this.midButton);
		this.searchEdit.setLayoutParams(Setting.createLayoutParams(Setting.editLeft, menuBounds.top, midBounds.width, menuBounds.height));
	}
}
