package com.velraNia.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.velraNia.R;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.StringUtils2;

/**
 * Welcome splash screen overlay that displays the system boot animation.
 * Shows different visuals depending on the configured system style
 * (Windows 7, XP, Vista, or Windows 10) and automatically dismisses
 * itself after a style-dependent duration.
 * <p>
 * Usage:
 * <pre>
 *   WelcomeScreen welcome = new WelcomeScreen(context, callback);
 * </pre>
 */
public class WelcomeScreen {
    /**
     * The decor view is the window's top-level view, so the splash is laid over everything the
     * activity shows.
     */
    private ViewGroup rootView;
    private View welcomeView;
    private ImageView welcomeImage;
    private ImageView progressView;
    private Bitmap welcomeBitmap;

    /**
     * Callback invoked when the welcome screen is dismissed.
     */
    private ResultCallback2 callback;

    private Context context;

    /**
     * Delayed task that automatically hides the splash screen
     * after the configured display duration.
     */
    Runnable hideTask = new WelcomeHideTask(this);

    /**
     * Creates a new welcome screen and immediately displays
     * the style-appropriate boot animation.
     *
     * @param context  The activity context
     * @param callback Callback invoked when the splash screen is hidden
     */
    public WelcomeScreen(Context context, ResultCallback2 callback) {
        this.context = context;
        this.callback = callback;
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        this.rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();

        // The style is stored as a string and defaults to "5" when unset. A style that matches
        // none of the four branches below shows no splash and never posts hideTask, so the
        // callback is never invoked.
        String ss = com.velraNia.Setting.readString(context, "SystemStyleWindow", "5");
        Setting.SystemStyle systemStyle = Setting.SystemStyle.fromValue(StringUtils2
                .toInt(ss));

        // XP and DefaultWindow share the same splash.
        if (systemStyle == Setting.SystemStyle.XP
                || systemStyle == Setting.SystemStyle.DefaultWindow) {
            ShowXpStart();
        } else if (systemStyle == Setting.SystemStyle.Windows7) {
            showWindows7Start();
        } else if (systemStyle == Setting.SystemStyle.Vista) {
            showVistaStart();
        } else if (systemStyle == Setting.SystemStyle.Windows10) {
            showWindows10Start();
        }
    }

    /**
     * Displays the Windows 7 style splash screen with a looping
     * progress animation at the bottom center.
     */
    private void showWindows7Start() {
        // The overlay fills the whole decor view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        welcomeView = View.inflate(context, R.layout.layout_welcome, null);
        rootView.addView(welcomeView, lp);
        welcomeImage = (ImageView) welcomeView.findViewById(R.id.iv_welcome);
        welcomeView.setBackgroundColor(Color.BLACK);
        welcomeBitmap = com.velraNia.Setting.loadBitmap(context,
                R.drawable.windows_theme_bg);
        welcomeImage.setImageBitmap(welcomeBitmap);

        progressView = (ImageView) welcomeView
                .findViewById(R.id.iv_welcome_progress);
        FrameLayout.LayoutParams pvParams = (FrameLayout.LayoutParams) progressView
                .getLayoutParams();

        // The progress margin is derived from the screen's height minus its width. For example,
        // 1280 - 720 gives a topBorderHeight of 560.
        int mwHeight = com.velraNia.Setting.screenHeight;
        int mwWidth = com.velraNia.Setting.screenWidth;
        int topBorderHeight = mwHeight - mwWidth;

        pvParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        if (com.velraNia.Setting.isBorderAtBottom()) {
            // Windows 7 centres the progress at half the border, shifted by an offset that depends
            // on which side the border is on. For example, 560 / 2 = 280, minus the offset.
            pvParams.bottomMargin = (topBorderHeight / 2)
                    - com.velraNia.Setting.welcomeOffset;
        } else {
            pvParams.bottomMargin = (topBorderHeight / 2)
                    - com.velraNia.Setting.windows7Offset;
        }
        pvParams.width = com.velraNia.Setting.windows7ProgressWidth;
        progressView.setLayoutParams(pvParams);
        // The animation is set as the background, not the image, so hide() can read it back with
        // getBackground() and release its frames.
        progressView.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.anim_windows7));
        ((AnimationDrawable) progressView.getBackground()).start();

        // The progress view is brought in front of the full-screen image so it stays visible.
        progressView.bringToFront();
        // hideTask is posted on welcomeImage so hide() can cancel it through the same view.
        // Windows 7 stays up for 6 seconds; the other styles stay up for 5.
        welcomeImage.postDelayed(hideTask, 6000);
    }

    /**
     * Displays the Windows XP style splash screen with a progress animation
     * at the bottom center offset.
     */
    private void ShowXpStart() {
        // An OutOfMemoryError thrown while building this splash hides whatever views were
        // already added.
        try {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            welcomeView = View.inflate(context, R.layout.layout_welcome, null);
            welcomeView.setBackgroundColor(Color.BLACK);
            rootView.addView(welcomeView, lp);
            welcomeImage = (ImageView) welcomeView.findViewById(R.id.iv_welcome);
            welcomeBitmap = com.velraNia.Setting.loadBitmap(context,
                    R.drawable.start);
            welcomeImage.setImageBitmap(welcomeBitmap);

            progressView = (ImageView) welcomeView
                    .findViewById(R.id.iv_welcome_progress);
            FrameLayout.LayoutParams pvParams = (FrameLayout.LayoutParams) progressView
                    .getLayoutParams();

            int mwHeight = com.velraNia.Setting.screenHeight;
            int mwWidth = com.velraNia.Setting.screenWidth;
            int topBorderHeight = mwHeight - mwWidth;

            pvParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            if (com.velraNia.Setting.isBorderAtBottom()) {
                // XP uses a third of the border. For example, 560 / 3 = 186 with integer division,
                // then the offset is added or subtracted depending on the border side.
                pvParams.bottomMargin = (topBorderHeight / 3)
                        + com.velraNia.Setting.welcomeOffset;
            } else {
                pvParams.bottomMargin = (topBorderHeight / 3)
                        - com.velraNia.Setting.welcomeOffset;
            }
            pvParams.width = com.velraNia.Setting.startProgressWidth;
            progressView.setLayoutParams(pvParams);

            // The progress image here is loaded through Glide, not an AnimationDrawable
            // background, which is why hide() also calls Glide.clear.
            GlideUtils.loadResource(context, R.drawable.start_progress,
                    progressView);
            progressView.bringToFront();
            welcomeImage.postDelayed(hideTask, 5000);
        } catch (OutOfMemoryError oom) {
            hide();
        }
    }

    /**
     * Displays the Windows Vista style splash screen with a progress animation
     * at the bottom center offset.
     */
    private void showVistaStart() {
        try {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            welcomeView = View.inflate(context, R.layout.layout_welcome, null);
            welcomeView.setBackgroundColor(Color.BLACK);
            rootView.addView(welcomeView, lp);
            welcomeImage = (ImageView) welcomeView.findViewById(R.id.iv_welcome);
            welcomeBitmap = com.velraNia.Setting.loadBitmap(context,
                    R.drawable.vista_start);
            welcomeImage.setImageBitmap(welcomeBitmap);

            progressView = (ImageView) welcomeView
                    .findViewById(R.id.iv_welcome_progress);
            FrameLayout.LayoutParams pvParams = (FrameLayout.LayoutParams) progressView
                    .getLayoutParams();

            int mwHeight = com.velraNia.Setting.screenHeight;
            int mwWidth = com.velraNia.Setting.screenWidth;
            int topBorderHeight = mwHeight - mwWidth;

            pvParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            if (com.velraNia.Setting.isBorderAtBottom()) {
                // This uses the same margin rule as XP: a third of the border, plus or minus
                // welcomeOffset.
                pvParams.bottomMargin = (topBorderHeight / 3)
                        + com.velraNia.Setting.welcomeOffset;
            } else {
                pvParams.bottomMargin = (topBorderHeight / 3)
                        - com.velraNia.Setting.welcomeOffset;
            }
            pvParams.width = com.velraNia.Setting.startProgressWidth;
            progressView.setLayoutParams(pvParams);

            GlideUtils.loadResource(context, R.drawable.start_progress,
                    progressView);
            progressView.bringToFront();
            welcomeImage.postDelayed(hideTask, 5000);
        } catch (OutOfMemoryError oom) {
            hide();
        }
    }

    /**
     * Displays the Windows 10 style splash screen with a loading animation
     * at the bottom center.
     */
    private void showWindows10Start() {
        try {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            welcomeView = View.inflate(context, R.layout.layout_welcome, null);
            welcomeView.setBackgroundColor(Color.BLACK);
            rootView.addView(welcomeView, lp);
            welcomeImage = (ImageView) welcomeView.findViewById(R.id.iv_welcome);
            // CENTER_INSIDE scales the image down to fit without cropping.
            welcomeImage.setScaleType(ScaleType.CENTER_INSIDE);
            welcomeImage.setImageResource(R.drawable.windows10_start);

            progressView = (ImageView) welcomeView
                    .findViewById(R.id.iv_welcome_progress);
            progressView.setScaleType(ScaleType.CENTER_INSIDE);

            FrameLayout.LayoutParams pvParams = (FrameLayout.LayoutParams) progressView
                    .getLayoutParams();

            int mwHeight = com.velraNia.Setting.screenHeight;
            int mwWidth = com.velraNia.Setting.screenWidth;
            int topBorderHeight = mwHeight - mwWidth;

            pvParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            if (com.velraNia.Setting.isBorderAtBottom()) {
                // When the border is at the bottom, Windows 10 applies no offset, unlike the other
                // styles.
                pvParams.bottomMargin = (topBorderHeight / 3);
            } else {
				pvParams.bottomMargin = (topBorderHeight / 3)
						- com.velraNia.Setting.welcomeOffset;
            }

            pvParams.width = com.velraNia.Setting.windows10ProgressSize;
            // The progress view is square, so width and height share one size.
            pvParams.height = com.velraNia.Setting.windows10ProgressSize;
            progressView.setLayoutParams(pvParams);
            progressView.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.anim_windows10));
            ((AnimationDrawable) progressView.getBackground()).start();

            progressView.bringToFront();
            welcomeImage.postDelayed(hideTask, 5000);
        } catch (OutOfMemoryError oom) {
            hide();
        }
    }

    /**
     * Hides and removes the welcome screen from the view hierarchy,
     * releases animation frames, and invokes the completion callback.
     */
    public void hide() {
        // welcomeView is nulled at the end, so a second call, from the timer or a caller, does
        // nothing.
        if (welcomeView != null) {
            if (welcomeImage != null) {
                // A pending timer is cancelled so a manual hide is not followed by a second hide.
                welcomeImage.removeCallbacks(hideTask);
                welcomeImage.setImageBitmap(null);
            }
            if (welcomeBitmap != null) {
                welcomeBitmap = null;
            }
            // The overlay is detached before its animation frames are released below.
            rootView.removeView(welcomeView);
            if (progressView != null) {
                AnimationDrawable ad2 = (AnimationDrawable) progressView
                        .getBackground();
                recycleFrames(ad2);
                Glide.clear(progressView);
                progressView.setImageBitmap(null);
            }
            // The callback fires at most once and is then dropped.
            if (callback != null) {
                callback.onResult(null);
                callback = null;
            }
            welcomeView = null;
        }
    }

    /**
     * Iterates through all frames of an {@link AnimationDrawable} and
     * unlinks them; the backing {@link Bitmap} objects are shared through the
     * resource cache and are left to the garbage collector.
     *
     * @param anim The animation drawable whose frames should be recycled
     */
    private void recycleFrames(AnimationDrawable anim) {
        // Any exception during recycling is ignored.
        try {
            if (anim != null) {
                // The animation is stopped before its frames are unlinked.
                anim.stop();
                for (int i = 0; i < anim.getNumberOfFrames(); i++) {
                    Drawable frame = anim.getFrame(i);
                    // Clearing callbacks unlinks each frame from the drawable chain.
                    frame.setCallback(null);
                }
                anim.setCallback(null);
            }
        } catch (Exception e) {
        }
    }
}
