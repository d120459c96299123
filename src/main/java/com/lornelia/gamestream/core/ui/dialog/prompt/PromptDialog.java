/*
 * Builds a rounded prompt entirely in code and lets callers fill it through chainable setters
 * before show(). The views are stacked as title, spinner, content and a button row with cancel
 * before confirm. changePromptType switches between the button state and the progress state and
 * colours the content text. finishProgress and dismissWithAnimation are the two ways out, and each
 * button click goes to its own listener or fades the dialog away.
 */
package com.lornelia.gamestream.core.ui.dialog.prompt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * A small prompt with title, text and up to two buttons. Its type shows the state:
 * TYPE_NORMAL, TYPE_ERROR (red text), TYPE_SUCCESS (green text) or TYPE_PROGRESS (spinner, no buttons).
 */
public class PromptDialog extends Dialog {
    /**
     * Passed to changePromptType; any other value is shown like TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_PROGRESS = 3;

    public interface OnPromptClickListener {
        void onClick(PromptDialog promptDialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final ProgressBar progressBar;
    private final Button cancelButton;
    private final Button confirmButton;
    /**
     * Either listener may be null, and the click handlers then fall back to dismissWithAnimation.
     * A listener that is set replaces that default, so it must close the dialog itself if it
     * should close.
     */
    private OnPromptClickListener cancelListener;
    private OnPromptClickListener confirmListener;

    public PromptDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(260));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        // Hidden until setTitleText gets a non-empty title.
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, dp(12), 0, dp(12));
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        // The cancel button starts hidden; only showCancelButton(true) shows it.
        cancelButton.setVisibility(View.GONE);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
        // The window background is made transparent so only the rounded white drawable of root
        // shows around the content.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onClick(PromptDialog.this);
                else dismissWithAnimation();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onClick(PromptDialog.this);
                else dismissWithAnimation();
            }
        });
        // Sets the starting state: spinner hidden, confirm shown, dialog cancelable, dark grey
        // text.
        changePromptType(TYPE_NORMAL);
    }

    private int dp(int v) {
        // Converts by display density and the cast truncates, so 16 dp at density 1.5 gives 24 px,
        // but 15 dp at 1.33 (19.95) gives 19.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    public PromptDialog setTitleText(String title) {
        titleView.setText(title);
        // Null and the empty string both hide the title row, so no blank gap is left above the
        // content.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public PromptDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public PromptDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public PromptDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public PromptDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public PromptDialog setCancelClickListener(OnPromptClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public PromptDialog setConfirmListener(OnPromptClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * A progress type hides confirm and cancel and blocks back and outside-tap cancels. Any other
     * type shows confirm again but leaves cancel as it was, so callers that want cancel back must
     * call showCancelButton(true).
     */
    public void changePromptType(int type) {
        boolean progress = type == TYPE_PROGRESS;
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(progress ? View.GONE : View.VISIBLE);
        if (progress) cancelButton.setVisibility(View.GONE);
        setCancelable(!progress);
        // Red for TYPE_ERROR, green for TYPE_SUCCESS, dark grey for every other type, including
        // TYPE_PROGRESS.
        contentView.setTextColor(type == TYPE_ERROR ? Color.rgb(0xE0, 0x3C, 0x3C)
                : type == TYPE_SUCCESS ? Color.rgb(0x2E, 0x9E, 0x4F) : Color.DKGRAY);
    }

    // Closes a dialog left in progress by its confirm and shows the reply.
    public void finishProgress(String msg) {
        // Dismisses first and only then resets the type, so the next show() starts with buttons
        // and cancelling enabled; the reply goes out as a toast, not in the dialog.
        dismiss();
        changePromptType(TYPE_NORMAL);
        ToastUtil.getInstance().show(msg);
    }

    // Fades the dialog out, then dismisses it.
    public void dismissWithAnimation() {
        View root = getWindow() == null ? null : getWindow().getDecorView();
        // Without a window, or when not showing, there is nothing to fade, so it dismisses at
        // once.
        if (root == null || !isShowing()) {
            dismiss();
            return;
        }
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(200);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade only changes how the decor view is drawn; the real dismiss happens
                // here, after the 200 ms run.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        root.startAnimation(fade);
    }
}
