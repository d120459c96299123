/*
 * Builds its whole layout in code: a title above a seek bar running from 0 to 100, inside a padded
 * vertical LinearLayout. Each time the user releases the bar, the dialog checks whether it reached
 * the maximum and then snaps it back to 0. Only a full slide closes the dialog and notifies the
 * listener, and the listener is only ever told true. A short slide just resets the bar so the user
 * must start again. applyWindowSize shows the dialog and then narrows its window.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;

// Asks the user to slide the bar to the end before a verify code is sent; the token marks that slide.
public class VerificationDialog extends Dialog {
    public interface VerificationListener {
        void onVerified(boolean success, String token);
    }

    /**
     * Kept as a field so the listener created in the constructor and the rest of the class refer
     * to the same bar.
     */
    private final SeekBar slider;
    private VerificationListener listener;

    public VerificationDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16dp to pixels for the current screen density, for example 32 px at a density
        // of 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.dl_input_verifyCode);
        root.addView(title);
        slider = new SeekBar(context);
        slider.setMax(100);
        root.addView(slider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Read before the reset below, because setProgress(0) would otherwise make every
                // slide look incomplete.
                boolean done = seekBar.getProgress() >= seekBar.getMax();
                seekBar.setProgress(0);
                if (!done) return;
                // The dialog is closed before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (listener != null) {
                    // The token is StringCodec.md5 of "verify" followed by the current epoch
                    // milliseconds, so slides made in different milliseconds get different tokens.
                    listener.onVerified(true, StringCodec.md5("verify" + System.currentTimeMillis()));
                }
            }
        });
    }

    /**
     * A null listener, or none set, means a completed slide only closes the dialog.
     */
    public void setVerificationListener(VerificationListener listener) {
        this.listener = listener;
    }

    // Shows the dialog at most 90% of the screen wide.
    public void applyWindowSize() {
        // The window is shown first and only then resized; the width is 90% of the screen, for
        // example 972 px on a 1080 px wide display.
        show();
        if (getWindow() != null) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f);
            getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
