/*
 * Builds the toolbar of a file explorer: back and forward buttons on the left, a search box pinned
 * to the right edge, and a middle area that shows either a plain title or a clickable path bar.
 * The constructor and updateLayout lay the pieces out from left to right, placing each one from
 * the measured bounds of the one before, and they store the middle area in contentLayout. setTitle
 * and showNaviBar swap the title view and the path bar in that area, so only one of them is
 * attached at a time. Clicks and path events go to the parent view, which must be a MyComputer
 * because it is cast to that type.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.MyComputer;
import com.velraNia.R;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.Setting;

import java.util.Locale;

public class ExplorerNavBar extends AbsoluteLayout {
    private Context context;
    private MyImageView leftBg;
    private MyImageView midBg;
    private MyImageView rightBg;

    private ImageLabelView backButton;
    private ImageLabelView forwardButton;
    private SearchBar addressBar;
    private NaviPathBar naviBar;
    private TextView titleView;
    private Setting.ViewBounds addressLayout;
    /**
     * Bounds of the middle background image. The title view and the path bar are both sized and
     * placed from it.
     */
    private Setting.ViewBounds contentLayout;

    public ExplorerNavBar(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.setLayoutParams(layoutParams);

        com.velraNia.Setting.boundsOfParams(layoutParams);

        // The back button anchors the whole layout at the top-left corner. Its height is reused by
        // every later piece so that the row stays level.
        this.backButton = new ImageLabelView(context, R.drawable.ieback, R.drawable.ieback, new AbsoluteLayout.LayoutParams(com.velraNia.Setting.scale(31), com.velraNia.Setting.scale(34), 0, 0));
        this.backButton.setOnClickListener(new NavBackListener(this));
        this.addView(this.backButton);

        Setting.ViewBounds backLayout = com.velraNia.Setting.boundsOfView(this.backButton);

        this.forwardButton = new ImageLabelView(context, R.drawable.iepre, R.drawable.iepre, new AbsoluteLayout.LayoutParams(com.velraNia.Setting.scale(28), backLayout.height, backLayout.right, backLayout.top));
        this.forwardButton.setOnClickListener(new NavForwardListener(this));
        this.addView(this.forwardButton);

        Setting.ViewBounds forwardLayout = com.velraNia.Setting.boundsOfView(this.forwardButton);

        this.leftBg = com.velraNia.Setting.addImage(context, this, R.drawable.explorer_bg_left, forwardLayout.right, forwardLayout.top, com.velraNia.Setting.scale(46), forwardLayout.height);
        Setting.ViewBounds leftBgLayout = com.velraNia.Setting.boundsOfView(this.leftBg);

        // The search box is placed from the bar's own width, not from the buttons. For a bar 800
        // px wide where scale(150) gives 150, it spans x 650 to 800.
        this.addressBar = new SearchBar(context, new AbsoluteLayout.LayoutParams(com.velraNia.Setting.scale(150), forwardLayout.height, layoutParams.width - com.velraNia.Setting.scale(150), forwardLayout.top));
        this.addView(this.addressBar);

        this.addressLayout = com.velraNia.Setting.boundsOfView(this.addressBar);

        // The right edge image sits just left of the search box and is edgeWidth wide, so it can
        // only be placed once addressLayout is known.
        this.rightBg = com.velraNia.Setting.addImage(context, this, R.drawable.explorer_bg_right, this.addressLayout.left - com.velraNia.Setting.edgeWidth, forwardLayout.top, com.velraNia.Setting.edgeWidth, forwardLayout.height);
        Setting.ViewBounds rightBgLayout = com.velraNia.Setting.boundsOfView(this.rightBg);

        // The middle image stretches over whatever space is left between the two edge images.
        // Continuing the example with identity scaling, the left image ends at 31+28+46 = 105 and
        // the right one starts at 650 - edgeWidth, so the middle is 545 - edgeWidth wide.
        this.midBg = com.velraNia.Setting.addImage(context, this, R.drawable.iemid, leftBgLayout.right, forwardLayout.top, rightBgLayout.left - leftBgLayout.right, forwardLayout.height);

        this.contentLayout = com.velraNia.Setting.boundsOfView(this.midBg);

        // An empty title makes the bar start in path-bar mode with empty labels.
        this.setTitle("");
    }

    /**
     * A non-empty title replaces the path bar with a single text view. An empty or null title
     * falls back to an empty path bar instead.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            this.showNaviBar("", "", "");
        } else {
            if (this.naviBar != null) {
                this.removeView(this.naviBar);
                this.naviBar = null;
            }

            // The text view is created once and reused on later calls. After that, only its text
            // changes.
            if (this.titleView == null) {
                this.titleView = new FontedTextView(this.context);
                this.titleView.setText(title);
                this.titleView.setTextColor(Color.BLACK);
                this.titleView.setTextSize(com.velraNia.Setting.scaleFont(12));
                this.titleView.setGravity(Gravity.CENTER_VERTICAL);
                this.titleView.setLayoutParams(new AbsoluteLayout.LayoutParams(this.contentLayout.width, this.contentLayout.height, this.contentLayout.left, this.contentLayout.top));
                this.addView(this.titleView);
            } else {
                this.titleView.setText(title);
            }
        }
    }

    /**
     * Replaces whatever occupies the middle area with a new NaviPathBar. path must not be null,
     * because its lowercase form is compared.
     */
    public void showNaviBar(String title, String rootLabel, String path) {
        if (this.titleView != null) {
            this.removeView(this.titleView);
            this.titleView = null;
        }

        // Drop the navigation bar added earlier
        for (int i = 0; i < this.getChildCount(); i++) {
            // Children are matched by tag prefix, so any child tagged this way is dropped, not
            // only the one naviBar currently refers to.
            if (this.getChildAt(i).getTag() != null && this.getChildAt(i).getTag().toString().startsWith("ExplorerNaviBar")) {
                this.removeViewAt(i);
            }
        }

        // When the bar is attached, its parent must be a MyComputer. An empty path, or a parent
        // that is showing the disk list, switches the parent's path bar to mode 1.
        if (this.getParent() != null && ((MyComputer) this.getParent()).pathBar != null) {
            if (path.toLowerCase(Locale.getDefault()).equals("") || ((MyComputer) this.getParent()).inDiskList) {
                ((MyComputer) this.getParent()).pathBar.setMode(1);
            }
        }

        this.naviBar = new NaviPathBar(this.context, title, rootLabel, path, new AbsoluteLayout.LayoutParams(this.contentLayout.width, this.contentLayout.height, this.contentLayout.left, this.contentLayout.top));
        // The removal loop above looks for this tag on the next call.
        this.naviBar.setTag("ExplorerNaviBar");
        // The listener passes each path picked in the bar to the parent's changeDir.
        this.naviBar.setNaviEventListener(new NavEventListener(this, new EventPool()));
        this.addView(this.naviBar);
    }

    /**
     * Repeats the constructor's geometry for a new size, moving the existing views instead of
     * creating new ones. The order of steps matters because each piece is placed from the bounds
     * of the previous one.
     */
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        this.setLayoutParams(layoutParams);
        com.velraNia.Setting.boundsOfParams(layoutParams);

        this.backButton.setLayoutParams(new AbsoluteLayout.LayoutParams(com.velraNia.Setting.scale(31), com.velraNia.Setting.scale(34), 0, 0));
        Setting.ViewBounds backLayout = com.velraNia.Setting.boundsOfView(this.backButton);

        this.forwardButton.setLayoutParams(new AbsoluteLayout.LayoutParams(com.velraNia.Setting.scale(28), backLayout.height, backLayout.right, backLayout.top));
        Setting.ViewBounds forwardLayout = com.velraNia.Setting.boundsOfView(this.forwardButton);

        if (this.leftBg != null) {
            this.leftBg.setLayoutParams(com.velraNia.Setting.makeParams(forwardLayout.right, forwardLayout.top, com.velraNia.Setting.scale(46), forwardLayout.height));
        }

        Setting.ViewBounds leftBgLayout = com.velraNia.Setting.boundsOfView(this.leftBg);

        // The search box is moved with its own relayout method rather than with setLayoutParams.
        this.addressBar.relayout(new AbsoluteLayout.LayoutParams(com.velraNia.Setting.scale(150), forwardLayout.height, layoutParams.width - com.velraNia.Setting.scale(150), forwardLayout.top));
        this.addressLayout = com.velraNia.Setting.boundsOfView(this.addressBar);

        this.rightBg.setLayoutParams(com.velraNia.Setting.makeParams(this.addressLayout.left - com.velraNia.Setting.edgeWidth, forwardLayout.top, com.velraNia.Setting.edgeWidth, forwardLayout.height));
        Setting.ViewBounds rightBgLayout = com.velraNia.Setting.boundsOfView(this.rightBg);

        this.midBg.setLayoutParams(com.velraNia.Setting.makeParams(leftBgLayout.right, forwardLayout.top, rightBgLayout.left - leftBgLayout.right, forwardLayout.height));
        this.contentLayout = com.velraNia.Setting.boundsOfView(this.midBg);

        // The path bar is moved into the new middle area.
        if (this.naviBar != null) {
            this.naviBar.setLayoutParams(new AbsoluteLayout.LayoutParams(this.contentLayout.width, this.contentLayout.height, this.contentLayout.left, this.contentLayout.top));
        }

    }
}
