/*
 * A ProgressBar that also exposes its progress as a fraction of max through PercentProgress. Plain
 * percent reads and writes go straight to the progress value. Smooth percent calls go to a
 * SmoothProgressHandler, created on first use and holding this bar only through a WeakReference.
 * Once that handler exists, every setProgress also reports the new fraction to it, so the handler
 * sees progress values set from elsewhere.
 */
package com.lornelia.gamestream.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lornelia.gamestream.core.percent.PercentProgress;
import com.lornelia.gamestream.core.percent.SmoothProgressHandler;

import java.lang.ref.WeakReference;

/**
 * 支持平滑刷新的ProgressBar
 */
public class SmoothProgressBar extends ProgressBar implements PercentProgress {

    /**
     * Stays null until a smooth percent is first requested.
     */
    private SmoothProgressHandler smoothHandler;

    public SmoothProgressBar(Context context) {
        super(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Before any smooth call the handler is absent, so setProgress behaves like a plain
        // ProgressBar.
        if(smoothHandler != null){
            // Float division gives the fraction, for example 30 of max 120 gives 0.25.
            smoothHandler.commitPercent((float)progress/ getMax());
        }
        super.setProgress(progress);
    }

    private SmoothProgressHandler getSmoothHandler(){
        if(smoothHandler == null){
            // The weak reference means the handler does not keep the bar alive.
            smoothHandler = new SmoothProgressHandler(new WeakReference<PercentProgress>(this));
        }
        return smoothHandler;
    }

    @Override
    public float getPercent() {
        return (float) getProgress()/ getMax();
    }

    @Override
    public void setPercent(float percent) {
        // Rounding up means any nonzero fraction shows some progress, for example 0.333 of max 100
        // sets 34.
        setProgress((int) Math.ceil(percent* getMax()));
    }

    @Override
    public void setSmoothPercent(float percent) {
        getSmoothHandler().loopSmooth(percent);
    }

    @Override
    public void setSmoothPercent(float percent, long intervalMills) {
        getSmoothHandler().loopSmooth(percent, intervalMills);
    }

}
