package com.lornelia.cloudpcsdk.sunmoonlib.view.bounceview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The view under a bounce layout that loads more when the list is pulled up past its end. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreViewTest {
    private static void touch(BounceLayout layout, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 100, y, 0);
        layout.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pullingTheListUpPastItsEndLoadsMore() {
        Context context = RuntimeEnvironment.getApplication();
        BounceLayout layout = new BounceLayout(context);
        layout.addView(new ListView(context));
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        LoadMoreView loadMore = new LoadMoreView(context);
        TextView hint = new TextView(context);
        hint.setTag("Z#LoadMoreView");
        loadMore.addView(hint);
        loadMore.setBounceLayout(layout);
        List<LoadMoreView> loads = new ArrayList<>();
        loadMore.setOnLoadMoreListener(loads::add);
        loadMore.stopLoadMore(true); // there is more to load

        touch(layout, MotionEvent.ACTION_DOWN, 600);
        touch(layout, MotionEvent.ACTION_MOVE, 400);
        touch(layout, MotionEvent.ACTION_UP, 400);

        assertEquals(1, loads.size());
        assertEquals("正在加载数据...", hint.getText().toString());
    }
}
