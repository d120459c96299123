/*
 * Builds one taskbar button as an absolutely positioned layout. The constructor takes a label and
 * icon from the key: an installed package when isPackageKey is set, otherwise an "id|label" window
 * entry. If no icon is found it falls back to a default app bitmap. It then either assembles a
 * three-piece left, middle and right background or sets one background resource, depending on
 * Setting.appBarSkin. The icon view is placed on top, and the global appBarAlpha and appBarColor
 * settings are applied through setButtonAlpha and setButtonColorFilter, which skip the background
 * pieces that were never created.
 */
package com.velraNia.control;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.miraria.control.MyImageView;

class AppButton extends AbsoluteLayout {
    /**
     * The three background pieces stay null when a skin is set, so every use of them must
     * null-check first.
     */
    MyImageView leftCap;
    MyImageView middleBar;
    MyImageView rightCap;
    MyImageView iconView;
    /**
     * Holds the package name with "[pe]" removed, or the window id; the menu handlers read it to
     * choose what to open, hide, resize or close.
     */
    String appKey;
    Context context;
    private String label;
    private Drawable icon = null;
    private int iconSize;

    /**
     * The width and height in layoutParams drive every child placement below, so the params must
     * already carry the button's final size.
     */
    AppButton(Context context, String key, LayoutParams layoutParams, boolean isPackageKey) {
        super(context);
        this.context = context;
        setLayoutParams(layoutParams);
        this.iconSize = Setting.appBarIconSize;

        setClickable(true);
        setFocusable(true);

        if (key != null) {
            if (isPackageKey) {
                try {
                    // The "[pe]" marker is stripped so the rest can be looked up as a package
                    // name; a failed lookup or out-of-memory error leaves label and icon unset,
                    // and the default icon is used.
                    this.appKey = key.replace("[pe]", "");
                    ApplicationInfo appInfo = Setting.packageManager.getApplicationInfo(appKey, PackageManager.GET_META_DATA);
                    if (appInfo != null) {
                        label = Setting.packageManager.getApplicationLabel(appInfo).toString();
                        icon = Setting.packageManager.getApplicationIcon(appInfo);
                        // The tag is set only when the package resolves, so a button for an
                        // unknown package keeps a null tag.
                        setTag(appKey);
                    }
                } catch (OutOfMemoryError | Exception ignored) {
                }
            } else if (key.toString().contains("|")) {
                // Window entries are given as "id|label"
                appKey = key.toString().split("\\|")[0];
                // The -1 limit keeps trailing empty strings, so "w1|" gives an empty label instead
                // of throwing, while a plain split would give only ["w1"].
                label = key.toString().split("\\|", -1)[1];
                // Window icons come from the launcher; with no launcher instance the icon stays
                // null here and the default bitmap is tried below.
                if (Launcher.getInstance(this.context) != null) {
                    icon = Launcher.getInstance(this.context).getWindowIcon(this.appKey);
                }
            }
        }

        // If the default bitmap also fails to load, the exception is swallowed and the icon view
        // is left with no image.
        try {
            if (icon == null) {
                icon = new BitmapDrawable(Setting.loadBitmap(this.context,
                        R.drawable.appbutton_defaultapp));
            }
        } catch (Exception ignored) {
        }

        // An empty skin name selects the three-piece background; any other value uses one
        // background resource and leaves the cap fields null.
        if (Setting.appBarSkin.equals("")) {
            leftCap = new MyImageView(this.context);
            leftCap.setScaleType(ImageView.ScaleType.FIT_XY);
            leftCap.setImageBitmap(Setting.loadBitmap(this.context, Setting
                    .resolveDrawable(this.context, R.drawable.appbutton_left)));
            leftCap.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.appButtonCapWidth, layoutParams.height, 0,
                    0));
            addView(leftCap);

            middleBar = new MyImageView(this.context);
            middleBar.setScaleType(ImageView.ScaleType.FIT_XY);
            middleBar.setImageBitmap(Setting.loadBitmap(this.context, Setting
                    .resolveDrawable(this.context, R.drawable.appbutton_middle)));
            // The middle piece is the button width minus both caps, so the three pieces fill the
            // width exactly, e.g. width 120 and cap 10 give 10 + 100 + 10; each piece starts at
            // the right edge Setting.getLayoutInfo reports for the previous one.
            middleBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    layoutParams.width - Setting.appButtonCapWidth * 2, layoutParams.height,
                    Setting.getLayoutInfo(leftCap).right, 0));
            addView(middleBar);

            rightCap = new MyImageView(this.context);
            rightCap.setScaleType(ImageView.ScaleType.FIT_XY);
            rightCap.setImageBitmap(Setting.loadBitmap(this.context, Setting
                    .resolveDrawable(this.context, R.drawable.appbutton_right)));
            rightCap.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.appButtonCapWidth, layoutParams.height,
                    Setting.getLayoutInfo(middleBar).right, 0));
            addView(rightCap);
        } else {
            try {
                setBackgroundResource(R.drawable.appbuttonbg1);
            } catch (Exception ignored) {
            }
        }

        iconView = new MyImageView(this.context);
        iconView.setImageDrawable(icon);
        // The first placement puts the icon just past the left cap and centres it vertically, e.g.
        // height 40 and iconSize 24 give y = 8.
        iconView.setLayoutParams(new AbsoluteLayout.LayoutParams(iconSize, iconSize, Setting.appButtonCapWidth,
                (layoutParams.height - iconSize) / 2));
        addView(iconView);
        Setting.getLayoutInfo(iconView);
        setPadding(0, 0, 0, 0);
        // The icon is then placed again using appButtonIconSize, centred horizontally and 2 pixels
        // below the vertical centre, e.g. width 120, height 40 and size 24 give x = 48 and y = 10;
        // this later placement is the one that takes effect.
        iconView.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.appButtonIconSize, Setting.appButtonIconSize,
                (layoutParams.width - Setting.appButtonIconSize) / 2, (layoutParams.height - Setting.appButtonIconSize) / 2 + 2));

        setOnTouchListener(new ButtonTouchListener(this, layoutParams));
        setButtonAlpha(Setting.appBarAlpha);
        // An appBarColor of -1 clears any filter; any other value tints all background pieces and
        // the icon with a MULTIPLY filter.
        if (Setting.appBarColor == -1) {
            setButtonColorFilter((PorterDuffColorFilter) null);
        } else {
            setButtonColorFilter(new PorterDuffColorFilter(Setting.appBarColor,
                    PorterDuff.Mode.MULTIPLY));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setIcon(Drawable icon) {
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setLabel(String label) {
    }

    /**
     * Only the background pieces that exist get the alpha, while the icon always gets it; iconView
     * is created before the constructor first calls this, so it is non-null here.
     */
    public void setButtonAlpha(int alpha) {
        if (leftCap != null) {
            leftCap.setAlpha(alpha);
        }
        if (middleBar != null) {
            middleBar.setAlpha(alpha);
        }
        if (rightCap != null) {
            rightCap.setAlpha(alpha);
        }
        this.iconView.setAlpha(alpha);
    }

    /**
     * Passing null removes the filter from every existing piece and from the icon.
     */
    public void setButtonColorFilter(PorterDuffColorFilter color) {
        if (leftCap != null) {
            leftCap.setColorFilter(color);
        }
        if (middleBar != null) {
            middleBar.setColorFilter(color);
        }
        if (rightCap != null) {
            rightCap.setColorFilter(color);
        }
        this.iconView.setColorFilter(color);
    }
}
