/*
 * A ViewPager fills the frame, with a row of dots at its bottom centre. setAdapter installs the
 * pages, redraws the dots and starts a handler loop on the main thread. Each message 1000 moves
 * one page forward, wrapping from the last page to the first, and queues the next turn
 * autoScrollDelay ms later. Any page change rebuilds the dots. Detaching from the window drops
 * every queued message, which ends the loop.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velraNia.R;
import com.velraNia.Setting;

/** Pages of banners that turn by themselves every autoScrollDelay ms, with a dot for each page. */
public class BannerView extends FrameLayout {
    /**
     * The field is static, so a new value affects every banner from its next scheduled turn on.
     */
    public static long autoScrollDelay = 4000;

    final ViewPager pager;
    final LinearLayout dots;
    final Handler autoScrollHandler;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager);
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setOnTouchListener(new BannerTouchListener(this));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        // Using the main looper keeps setCurrentItem on the UI thread.
        autoScrollHandler = new Handler(Looper.getMainLooper(), msg -> {
            PagerAdapter adapter = pager.getAdapter();
            // When the adapter is missing or has only one page, nothing is queued again and the
            // loop stops.
            if (msg.what == 1000 && adapter != null && adapter.getCount() > 1) {
                // With three pages on page 2, (2 + 1) % 3 moves to page 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
                // The target is autoScrollHandler itself.
                msg.getTarget().sendEmptyMessageDelayed(1000, autoScrollDelay);
            }
            return true;
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        adapter.registerDataSetObserver(new BannerDataObserver(this));
        pager.setAdapter(adapter);
        updateIndicator();
        // Dropping pending turns first keeps a repeated setAdapter from running two loops at once,
        // which would turn pages twice as often.
        autoScrollHandler.removeMessages(1000);
        autoScrollHandler.sendEmptyMessageDelayed(1000, autoScrollDelay);
    }

    /** One dot per page, the current one highlighted. */
    void updateIndicator() {
        dots.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // The count > 1 test makes zero or one page show no dots.
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(i == pager.getCurrentItem() ? R.drawable.bg_selected : R.drawable.bg_unselected);
            // Dots are 6 dp wide, with 3 dp gaps at the sides and 6 dp above the bottom edge.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Setting.dip(6), Setting.dip(6));
            lp.setMargins(Setting.dip(3), 0, Setting.dip(3), Setting.dip(6));
            dots.addView(dot, lp);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every message, so no queued turn touches the pager after detach.
        autoScrollHandler.removeCallbacksAndMessages(null);
    }
}
