/*
 * Turns a checkbox into a toggle key for the virtual keyboard. Construction reads the icon
 * attributes, places the resized icon and rewrites the hint into a numeric code. Each later change
 * of the checked state reports that code to the registered KeyEventListener. The hint is the only
 * state linking setup to reporting, and nothing is reported until a listener is set with
 * setOnKeyViewListener. Hints containing "0x" are sent as a Byte with "0x" removed, and all other
 * hints are sent as an Integer.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.KeyEventListener;

/**
 * 虚拟键盘 checkbox 的键
 */

public class CustomCheckKeyView extends AppCompatCheckBox
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kept for getStringRes, which resolves label and key-code resources after construction.
     */
    private Context context;
    private Handler handler = new Handler();
    /**
     * Receives checkChanged calls; it is null until setOnKeyViewListener is called, and while it
     * is null toggles are ignored.
     */
    private KeyEventListener keyViewListener;

    /**
     * Icon from the drawable_src attribute; it must be a BitmapDrawable because drawDrawable casts
     * it.
     */
    private Drawable drawable;
    /**
     * Target icon size in pixels; 0 (the default) on either side keeps the bitmap's own size.
     */
    private int drawableWidth;
    private int drawableHeight;
    /**
     * Side for the icon: 1 left, 2 top (the default), 3 right, 4 bottom; any other value shows no
     * icon.
     */
    private int drawableLocation;

    public CustomCheckKeyView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        // Runs after super so the XML text and hint are already set when init reads them.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Registers this view as its own listener so every toggle goes through onCheckedChanged.
        setOnCheckedChangeListener(this);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Reads the attribute set shared with the mouse-key views; the TypedArray is recycled
        // right after the four reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DLCustomMousekeyView);
        drawableWidth = a.getDimensionPixelSize(R.styleable.DLCustomMousekeyView_drawable_width,0);
        drawableHeight = a.getDimensionPixelSize(R.styleable.DLCustomMousekeyView_drawable_height,0);
        drawable = a.getDrawable(R.styleable.DLCustomMousekeyView_drawable_src);
        drawableLocation = a.getInt(R.styleable.DLCustomMousekeyView_drawable_location, 2);
        a.recycle();
        drawDrawable();
        // A transparent button drawable hides the checkbox box so only the text and icon show.
        setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        // First pass maps the hint: the first two escaped literals become "10x" and "30x", and the
        // four others become arrow key codes.
        if (context != null && getHint() != null) {
            String in = getHint().toString().trim();
            if (in.contains("\u5de6\u952e")) {
                setHint("10x");
            } else if (in.contains("\u53f3\u952e")) {
                setHint("30x");
            } else if (in.contains("\u5411\u4e0a")) {
                setHint(getStringRes(R.integer.dl_keycode_arrow_up));
            } else if (in.contains("\u5411\u4e0b")) {
                setHint(getStringRes(R.integer.dl_keycode_arrow_down));
            } else if (in.contains("\u5411\u5de6")) {
                setHint(getStringRes(R.integer.dl_keycode_arrow_left));
            } else if (in.contains("\u5411\u53f3")) {
                setHint(getStringRes(R.integer.dl_keycode_arrow_right));
            }
        }
        // Second pass maps the visible text and runs after the hint pass, so a match here
        // overwrites any hint set above; text matching no case leaves the hint as it is.
        if (getText() != null && context != null) {
            String in = getText().toString().trim();
            // Label resources are compared ignoring case, while the escaped literals match
            // anywhere in the text through contains.
            if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_tab)))
                setHint(getStringRes(R.integer.dl_keycode_tab));
            else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_shift))) {
                // Shift gets the literal code "59" instead of a resource value.
                setHint("59");
            } else if (in.contains("\u5de6\u952e")) {
                setHint("10x");
            } else if (in.contains("\u53f3\u952e")) {
                setHint("30x");
            } else if (in.equalsIgnoreCase(getStringRes(R.string.dl_keylabel_ctrl)))
                setHint(getStringRes(R.integer.dl_keycode_control_left));
        }
    }


    public void setOnKeyViewListener(KeyEventListener listener) {
        this.keyViewListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a listener or a hint the toggle is dropped without error.
        if (keyViewListener != null && getHint() != null) {
            String in = getHint().toString().trim();
            // Example: hint "10x" becomes "1" and is passed as Byte 1; "30x" becomes Byte 3.
            if (in.contains("0x")) {
                keyViewListener.checkChanged(Byte.valueOf(in.replace("0x", "")), isChecked);
            } else {
                // Any other hint must be a decimal integer, because Integer.valueOf throws
                // NumberFormatException otherwise.
                keyViewListener.checkChanged(Integer.valueOf(in), isChecked);
            }

        }
    }

    private String getStringRes(int resid) {
        return context.getString(resid);
    }

    /**
     * Reads only the four icon fields filled in init, so calling it again re-applies the same
     * icon.
     */
    public void drawDrawable() {
        if (null != drawable) {
            // 需要对drawable执行调整(否则显示的原始尺寸)
            Bitmap bmap = ((BitmapDrawable) drawable).getBitmap();
            BitmapDrawable cusDrawable;
            // Both sizes must be non-zero for the explicit resize; otherwise the bitmap keeps its
            // original width and height.
            if (0 != drawableWidth && 0 != drawableHeight) {
                cusDrawable = new BitmapDrawable(getResources(), getBitmap(bmap, drawableWidth, drawableHeight));
            } else {
                cusDrawable = new BitmapDrawable(getResources(),
                        Bitmap.createScaledBitmap(bmap, bmap.getWidth(), bmap.getHeight(), true));
            }
            // setCompoundDrawablesWithIntrinsicBounds takes its bounds from the new bitmap's size,
            // so the bitmap itself has to be rescaled.
            switch (drawableLocation) {
                case 1: // left
                    setCompoundDrawablesWithIntrinsicBounds(cusDrawable, null, null, null);
                    break;
                case 2: // top
                    setCompoundDrawablesWithIntrinsicBounds(null, cusDrawable, null, null);
                    break;
                case 3: // right
                    setCompoundDrawablesWithIntrinsicBounds(null, null, cusDrawable, null);
                    break;
                case 4: // bottom
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, cusDrawable);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scales each axis on its own: a 64x32 bitmap with newWidth 32 and newHeight 32 gives factors
     * 0.5 and 1.0 and a 32x32 result, drawn with filtering on.
     */
    public Bitmap getBitmap(Bitmap bmpOriginal, int newWidth, int newHeight) {
        int width = bmpOriginal.getWidth();
        int height = bmpOriginal.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bmpOriginal, 0, 0, width, height, matrix, true);
    }

}
