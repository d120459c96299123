/*
 * Each row is built from a key, a label and an optional submenu, and is sized from the
 * LinearLayout params the panel passes in. While it is being built, the row reports itself to
 * MobileApi if its key equals the key Setting tracks. The row starts plain.
 * MenuButtonTouchListener then calls setHighlighted to switch the text colour, the background
 * visibility and the arrow image.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.control.MyImageView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;

/**
 * One row of a popup menu: a hidden highlight background, a check or dot icon, a label of one or two lines
 * and a submenu arrow, all placed at absolute positions inside the row.
 */
class MenuItemView extends AbsoluteLayout {

    private TextView label;
    private MyImageView moreView;
    private MyImageView checkView;
    /**
     * Only its nullness is used here, to show or hide the submenu arrow.
     */
    Object subMenu;
    /**
     * The text after the first colon of the item string; it decides the check state, the dot style
     * and the usage report.
     */
    String menuKey;
    private MyImageView background;
    private Context context;
    private String userName;

    MenuItemView(Context context, String key, String label, Object subMenu, LinearLayout.LayoutParams lp) {
        super(context);
        this.context = context;
        this.subMenu = subMenu;
        menuKey = key;
        // Runs before any view exists and needs only context and menuKey, which are set just
        // above.
        reportMenuUsage();

        // There are two background styles. When a btnbg drawable exists, a clear image is placed
        // itemInset in from the left and sized lp.width - menuPadding by lp.height - itemInsetEnd.
        // Otherwise the menubutton image spans the full width and is shifted down by anchorOffset.
        Drawable btnbgDraw = Setting.loadDrawable(context, R.drawable.btnbg);
        if (btnbgDraw != null) {
            background = Setting.addImageView(context, this,
                    R.drawable.clearbg, Setting.itemInset, 0, lp.width - Setting.menuPadding,
                    lp.height - Setting.itemInsetEnd);
            background.setBackgroundDrawable(btnbgDraw);
        } else {
            background = Setting.addImageView(context, this,
                    R.drawable.menubutton, 0, Setting.anchorOffset, lp.width, lp.height);
            Bitmap bitmap = Setting.toBitmap(background.getDrawable());
            int alpha;

            if (bitmap != null) {
                // The alpha of the pixel at (1,1) chooses the right padding. A transparent pixel,
                // or a missing bitmap counted as alpha 0, gets itemInset on both sides. An opaque
                // one gets itemInsetEnd on the right.
                int pixel = bitmap.getPixel(1, 1);
                alpha = Color.alpha(pixel);
            } else {
                alpha = 0;
            }

            if (alpha == 0) {
                background.setPadding(Setting.itemInset, 0, Setting.itemInset, 0);
            } else {
                background.setPadding(Setting.itemInset, 0, Setting.itemInsetEnd, 0);
            }
        }

        // Hidden until setHighlighted(true) is called.
        background.setVisibility(View.INVISIBLE);

        checkView = Setting.addImageView(context, this,
                R.drawable.menu_checked, Setting.checkIconX,
                (lp.height - Setting.smallIconSize) / 2 - Setting.smallGap,
                Setting.smallIconSize, Setting.smallIconSize);
        checkView.setVisibility(Setting.isMenuChecked(key) ? View.VISIBLE
                : View.INVISIBLE);

        // A key starting with "CustomMenu_" always shows a dot, whatever isMenuChecked returned.
        // The dot is moved to x 0 as an edgeSize square, centred and raised by dotOffsetY.
        if (key.startsWith("CustomMenu_")) {
            Bitmap dot = Setting.loadBitmap(context, R.drawable.menudot);
            checkView.setImageBitmap(dot);
            checkView.setVisibility(View.VISIBLE);
            checkView.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.edgeSize,
                    Setting.edgeSize, 0, (lp.height - Setting.edgeSize) / 2 - Setting.dotOffsetY));
        }

        // The width leaves room for two small icons (lp.width - 2 * smallIconSize). Longer text
        // wraps to a second line and then ends in an ellipsis.
        this.label = Setting.addTextView(context, this, label, Setting.labelX,
                0, lp.width - Setting.smallIconSize * 2, lp.height);
        this.label.setTextColor(Color.BLACK);
        this.label.setEllipsize(TextUtils.TruncateAt.END);
        this.label.setTextSize(Setting.scaleTextSize(15));
        this.label.setMaxLines(2);
        this.label.setGravity(Gravity.CENTER_VERTICAL);

        this.moreView = Setting.addImageView(context, this,
                R.drawable.menu_buttonmore, lp.width - Setting.moreIconOffset,
                (lp.height - Setting.smallIconSize) / 2 - Setting.smallGap, Setting.smallIconSize, Setting.smallIconSize);
        this.moreView.setVisibility(subMenu != null ? View.VISIBLE
                : View.INVISIBLE);


        // The panel's params become the row's own, so the vertical LinearLayout sizes the row at
        // that width and height.
        setLayoutParams(lp);
    }

    /**
     * Sends a report only when this row's key equals Setting's tracked menu key. If no user info
     * is available, userName stays null and the report is still sent.
     */
    private void reportMenuUsage() {
        String menuItem = Setting.getTrackedMenuKey();
        UserInfo user = Setting.getUserInfo(this.context);
        if (user != null) {
            this.userName = user.UserName;
        }

        if (!StringUtils2.isEmpty(menuItem) && menuItem.equals(this.menuKey)) {
            MobileApi.reportMenuItem(this.context, this.userName, menuItem);
        }
    }

    /**
     * The arrow bitmap is reloaded from resources on every call. True gives white text, a visible
     * background and the pressed arrow; false restores black text, a hidden background and the
     * plain arrow.
     */
    void setHighlighted(boolean isHighlight) {
        if (isHighlight) {
            this.label.setTextColor(Color.WHITE);
            this.background.setVisibility(View.VISIBLE);
            this.moreView.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.menu_buttonmore_pressed));
        } else {
            this.label.setTextColor(Color.BLACK);
            this.background.setVisibility(View.INVISIBLE);
            this.moreView.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.menu_buttonmore));
        }
    }
}
