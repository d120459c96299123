/*
 * A row or column holding an optional image and a single-line label, built in three arrangements.
 * initLayout builds an icon-and-title tile whose flag picks either a centered, styled look or a
 * left-aligned look on a plain background; one constructor builds a textured button with a small
 * icon; the bitmap-pair constructor builds an image-only button that swaps bitmaps while pressed.
 * Each arrangement attaches its own click and touch listeners from this package, which read
 * imageView, label, normalBitmap and pressedBitmap directly. releaseBitmaps detaches the image
 * view and recycles both bitmaps.
 */
package com.miraria.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.miraria.mobiletool.DisplayOptions;
import com.miraria.mobiletool.Setting;

@SuppressLint("DefaultLocale")
public class ImageLabelView extends LinearLayout {

    /**
     * imageWidth and imageHeight are filled only by the bitmap-pair constructor, from its layout
     * params.
     */
    private int imageWidth = 0;

    /**
     * Checked in initLayout: when true, no image view is created and the label stands alone.
     */
    public boolean skipImage;

    private int imageHeight = 0;

    public MyImageView imageView;

    public FocusedTextView label;

    public DisplayOptions textStyle;

    /**
     * Set only by the bitmap-pair constructor, swapped in by ImageSwapTouchListener and recycled
     * by releaseBitmaps.
     */
    Bitmap normalBitmap = null;
    Bitmap pressedBitmap = null;

    public ImageLabelView(Context context) {
        super(context);
    }

    private void initLayout(Context context, String title, Drawable bitmap, int imageWidth, int imageHeight,
                            boolean flag) {
        // Creation errors, including running out of memory, are caught so the tile still gets its
        // label; if the image view could not be created, imageView stays null and every later
        // image step is skipped.
        try {
            if (!skipImage) {
                this.imageView = new MyImageView(context);
                if (bitmap != null) {
                    this.imageView.setImageDrawable(bitmap);
                }
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
        }

        LinearLayout.LayoutParams lp;

        if (imageView != null) {
            lp = new LinearLayout.LayoutParams(imageWidth, imageHeight);

            this.imageView.setPadding(0, 0, 0, 0);
            this.imageView.setLayoutParams(lp);
            addView(this.imageView);
        }

        // The label is added after the image, so it ends up right of the image in a horizontal row
        // or below it in a vertical one.
        this.label = Setting.addFocusedTextView(context, this, "", 0, 0, 0, 0);
        this.label.setPadding(0, 0, Setting.labelRightPadding, 0);
        this.label.setTextSize(Setting.scaleTextSize(14));
        this.label.setSingleLine();
        // With flag true the label is centered and styled by applyStyle from textStyle, which each
        // constructor sets before calling here; with flag false the raw title is shown
        // left-aligned.
        if (flag) {
            this.label.setGravity(Gravity.CENTER_HORIZONTAL);
            applyStyle(title, textStyle);
        } else {
            this.label.setGravity(Gravity.LEFT);
            this.label.setText(title);
        }

        this.setClickable(true);
        // Plain-background look: gray background replaced by the clearbg drawable when it loads,
        // black text, and with an image the label's padding becomes labelGap on the left,
        // replacing the right padding set above.
        if (!flag) {
            this.setBackgroundColor(Color.GRAY);
            label.setTextColor(Color.BLACK);
            if (imageView != null) {
                this.label.setPadding(Setting.labelGap, 0, 0, 0);
            }
            try {
                this.setBackgroundResource(R.drawable.clearbg);
            } catch (Exception e) {
            }
        }
        setOnClickListener(new LabelClickListener(this));
        // background pressed effect
        try {
            // An OutOfMemoryError here only leaves the tile without its pressed background.
            setOnTouchListener(new LabelBackgroundTouchListener(this));
        } catch (OutOfMemoryError e) {
        }
        // flag true stacks image above label, centered horizontally; flag false puts them side by
        // side, centered vertically.
        setOrientation(flag ? VERTICAL : HORIZONTAL);
        if (flag) {
            setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            setVerticalGravity(Gravity.CENTER_VERTICAL);
        }
        // The layout's drawable state follows its children's states.
        this.addStatesFromChildren();
    }

    /**
     * Hands the image view to ImageRecycler; does nothing when there is no image.
     */
    public void recycleImage(Context context) {
        if (imageView != null)
            ImageRecycler.recycle(context, imageView);
    }

    public ImageLabelView(Context context, String title, Drawable bitmap, boolean flag, DisplayOptions textStyle1) {
        super(context);
        this.textStyle = textStyle1;
        // The desktop icon: both sides are half of Setting.iconSize (scaleSize(48) at the default
        // size), so the icon stays square and follows the icon size chosen from the desktop menu.
        initLayout(context, title, bitmap, Setting.iconSize / 2, Setting.iconSize / 2,
                flag);
    }

    /**
     * Loads the resource bitmap and uses the caller's image size, with a default DisplayOptions
     * style.
     */
    public ImageLabelView(Context context, String title, int res, int imageWidth1, int imageHeight1,
                          boolean flag) {
        super(context);
        this.textStyle = new DisplayOptions();
        initLayout(context, title, new BitmapDrawable(
                Setting.loadBitmap(context, res)), imageWidth1,
                imageHeight1, flag);
    }

    /**
     * Same as the previous constructor with a fixed scaleSize(48) square image.
     */
    public ImageLabelView(Context context, String title, int res, boolean flag) {
        super(context);
        this.textStyle = new DisplayOptions();

        initLayout(context, title, new BitmapDrawable(
                Setting.loadBitmap(context, res)),
                Setting.scaleSize(48), Setting.scaleSize(48), flag);

    }

    /**
     * Builds the textured button directly instead of through initLayout: resTexture is the
     * background, icoRes an icon of icoWidth by icoHeight, and the label uses textColor at scaled
     * size 11. Icon load errors are caught so the label is still added.
     */
    public ImageLabelView(Context context, String title, int textColor, int resTexture,
                          int textSize, int txtWidth, int icoRes, int icoWidth, int icoHeight) {
        super(context);

        this.textStyle = new DisplayOptions();

        this.setBackgroundResource(resTexture);
        try {
            imageView = new MyImageView(context);
            LayoutParams imgLParam = new LayoutParams(icoWidth, icoHeight);

            imageView.setPadding(0, 2, 0, 0);
            imageView.setLayoutParams(imgLParam);

            imageView.setImageBitmap(Setting.loadBitmap(context, icoRes));
            this.addView(imageView);
        } catch (Exception ex) {
        } catch (OutOfMemoryError ex) {

        }

        label = Setting.addFocusedTextView(context, this, title, 0, 0, 0, 0);
        // Padding 1,2 is the resting state that ImageLabelTouchListener restores on up after
        // shifting it to 3,4 on down.
        label.setPadding(1, 2, 0, 0);
        label.setGravity(Gravity.LEFT);
        label.setTextColor(textColor);
        label.setTextSize(Setting.scaleTextSize(11));
        this.setClickable(true);
        this.setFocusable(true);
        setOnClickListener(new ImageLabelClickListener(this));
        setOnTouchListener(new ImageLabelTouchListener(this));
        this.addStatesFromChildren();
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setVerticalGravity(Gravity.CENTER_VERTICAL);
        this.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Stores the style, even null, and sets the title; a null style falls back to white text at
     * scaled size 14 and leaves any earlier shadow and paint flags in place.
     */
    public void applyStyle(String title, DisplayOptions ds) {
        this.textStyle = ds;
        if (ds != null) {
            label.setTextColor(ds.textColor);
            label.setTextSize(Setting.scaleTextSize(ds.textSize));
            if (ds.shadow) {
                // Shadow color comes from the DeskTextShadowColor setting, with dark gray as its
                // default.
                label.setShadowLayer(2, 2, 2, Setting.getColorSetting(label.getContext(), "DeskTextShadowColor", Color.DKGRAY));
            } else {
                label.setShadowLayer(0, 0, 0, 0);
            }
            // The underline and bold flags are rebuilt from the style; other paint flags set
            // earlier are kept when the style is applied.
            int flags = label.getPaint().getFlags()
                    & ~(Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            // Example: a paint holding UNDERLINE and ANTI_ALIAS flags, with a style asking only
            // for bold, ends with ANTI_ALIAS and FAKE_BOLD.
            flags = flags
                    | (ds.underline ? Paint.UNDERLINE_TEXT_FLAG : 0);
            flags = flags | (ds.bold ? Paint.FAKE_BOLD_TEXT_FLAG : 0);
            label.getPaint().setFlags(flags);
        } else {
            label.setTextColor(Color.WHITE);
            label.setTextSize(Setting.scaleTextSize(14));
        }

        label.setText(title);
    }

    /**
     * getImageView, getImage and getChildView all return the same view, which is null after
     * releaseBitmaps or when image creation failed.
     */
    public MyImageView getImageView() {
        return imageView;
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    public void setTextSize(float size) {
        label.setTextSize(size);
    }

    public MyImageView getImage() {
        return imageView;
    }

    public TextView getLabel() {
        return label;
    }

    /**
     * Silently skipped when there is no image view; setImage and setIcon both forward here.
     */
    public void setImageResId(Context c, int resId) {
        if (imageView != null) {
            imageView.setImageBitmap(Setting.loadBitmap(c, resId));
        }
    }

    public void setImage(Context c, int resId) { setImageResId(c, resId); }
    public void setIcon(Context c, int resId) { setImageResId(c, resId); }

    public MyImageView getChildView() {
        return imageView;
    }

    /**
     * Another name for releaseBitmaps.
     */
    public void recycle() {
        releaseBitmaps();
    }

    // The desktop this icon belongs to.
    public void setLauncher(com.velraNia.launcher.Launcher launcher) {
        this.launcher = launcher;
    }

    com.velraNia.launcher.Launcher launcher;

    /**
     * When both resource ids match, null is passed as the pressed bitmap, so only one bitmap is
     * loaded and the normal one is reused for presses.
     */
    public ImageLabelView(Context context, int backNoPress, int backPress, AbsoluteLayout.LayoutParams layoutParams) {
        this(context, Setting.loadBitmap(context, backNoPress), backNoPress == backPress ? null : Setting.loadBitmap(context, backPress), layoutParams);
    }

    /**
     * layoutParams sizes both this view and its image and must not be null, since its width and
     * height are read first.
     */
    public ImageLabelView(Context context, Bitmap normal, Bitmap pressed, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);

        imageWidth = layoutParams.width;
        imageHeight = layoutParams.height;
        normalBitmap = normal;
        // When the pressed image is missing, the normal one is shown during a press instead.
        pressedBitmap = pressed != null ? pressed : normal;
        try {
            imageView = new MyImageView(context);
            LayoutParams imgLParam = new LayoutParams(imageWidth, imageHeight);

            imageView.setPadding(0, 0, 0, 0);
            imageView.setLayoutParams(imgLParam);
            imageView.setImageBitmap(normalBitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        } catch (OutOfMemoryError ex) {
        }

        this.setClickable(true);
        this.setFocusable(true);
        setOnClickListener(new ImageClickListener(this));
        setOnTouchListener(new ImageSwapTouchListener(this));

        // The image is added last and setGravity centers it within the box given by layoutParams.
        this.addView(imageView);
        this.setGravity(Gravity.CENTER);
        this.setLayoutParams(layoutParams);
    }

    /**
     * Unlike the other image setters this has no null check, so it needs a live image view.
     */
    public void setImagePadding(int rect, int top, int right, int bottom) {
        imageView.setPadding(rect, top, right, bottom);
    }

    public void setImageAlpha(int alpha) {
        if (imageView != null) {
            imageView.setAlpha(alpha);
        }
    }

    public void setImageColorFilter(PorterDuffColorFilter grayColorFilter) {
        if (imageView != null) {
            imageView.setColorFilter(grayColorFilter);
        }
    }

    /**
     * The image view is cleared and detached before the bitmaps are recycled, so it no longer
     * references them. When normal and pressed are the same object, the first block recycles it
     * and nulls normalBitmap; the second check then finds it already recycled and leaves
     * pressedBitmap as it is.
     */
    public void releaseBitmaps() {
        if (imageView != null) {
            imageView.setImageBitmap(null);
            removeView(imageView);
            imageView = null;
        }
        if (normalBitmap != null) {
            if (!normalBitmap.isRecycled()) {
                normalBitmap.recycle();
                normalBitmap = null;
            }
        }
        if (pressedBitmap != null) {
            if (!pressedBitmap.isRecycled()) {
                pressedBitmap.recycle();
                pressedBitmap = null;
            }
        }
    }
}
