/*
 * Shows a small untitled dialog with a microphone image, a level bar and a hint line while a voice
 * clip is recorded. Tapping the content reports finish through FinishListener, while Back or a tap
 * outside cancels and reports through CancelListener. showTooShortHint disables the content and
 * posts this object as a Runnable, so run() dismisses the dialog a second later. show() and
 * reset() remove that pending post. The many alias methods forward to one of these few actions.
 */
package com.velraNia.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// Recording popup: a tap finishes the clip, Back or outside cancels it; the bar shows the level 0-7.
public class RecordButton extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener, Runnable {
    public interface FinishListener {
        void onFinish();
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Only one listener of each kind is kept: setting another replaces it, and null silently turns
     * that callback off.
     */
    private FinishListener finishListener;
    private CancelListener cancelListener;
    private final ProgressBar volumeBar;
    private final TextView hintText;
    private final LinearLayout content;

    public RecordButton(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // This is 16 density-independent pixels in device pixels, and it also sizes the bar at
        // eight times this width.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        ImageView mic = new ImageView(context);
        mic.setImageResource(android.R.drawable.ic_btn_speak_now);
        content.addView(mic);
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // ProgressBar clamps setProgress to 0 through this max, so a level of 9 shows as full.
        volumeBar.setMax(7);
        content.addView(volumeBar, new LinearLayout.LayoutParams(pad * 8, LinearLayout.LayoutParams.WRAP_CONTENT));
        hintText = new TextView(context);
        hintText.setGravity(Gravity.CENTER);
        content.addView(hintText);
        content.setOnClickListener(this);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        // A cancel through Back or an outside touch reaches onCancel. dismiss() calls do not, so
        // stopRecording and reset never fire the cancel listener.
        setOnCancelListener(this);
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    public void addRecordListener(FinishListener listener) {
        setFinishListener(listener);
    }

    public void addRecordListener(CancelListener listener) {
        setCancelListener(listener);
    }

    public void setRecordStopListener(FinishListener listener) {
        setFinishListener(listener);
    }

    public void setRecordCancelListener(CancelListener listener) {
        setCancelListener(listener);
    }

    /** Shows the popup in its recording state. */
    @Override
    public void show() {
        // An auto-hide posted by an earlier session is removed first; otherwise it could dismiss
        // this newly shown popup.
        content.removeCallbacks(this);
        volumeBar.setProgress(0);
        hintText.setText("点击结束录音");
        // Re-enables the taps that showTooShortHint switched off.
        content.setEnabled(true);
        super.show();
    }

    public void startRecording() {
        show();
    }

    public void onRecordStart() {
        show();
    }

    /** level runs from 0 to 7. */
    public void setVolume(int level) {
        volumeBar.setProgress(level);
    }

    public void setAmplitude(int level) {
        setVolume(level);
    }

    public void updateVolume(int level) {
        setVolume(level);
    }

    /** Tells the user the clip was too short, then hides after a second. */
    public void showTooShortHint() {
        hintText.setText("录音时间太短");
        // A disabled content view no longer performs clicks, so no finish can be reported while
        // the hint shows.
        content.setEnabled(false);
        content.postDelayed(this, 1000);
    }

    public void showTooShort() {
        showTooShortHint();
    }

    public void cancelRecording() {
        // Shows the too-short hint and auto-hide; it does not call the cancel listener.
        showTooShortHint();
    }

    public void stopRecording() {
        dismiss();
    }

    public void reset() {
        // Unlike stopRecording, this also drops any pending auto-hide.
        content.removeCallbacks(this);
        dismiss();
    }

    @Override
    public void run() {
        // Runs on the UI thread, posted through content.postDelayed.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
