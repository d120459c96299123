/*
 * Lays out three custom widgets in a FrameLayout set as the activity's content, measuring and
 * laying out the root by hand, then drives them with clicks, touch events and page changes.
 * relayout idles the main looper first, so posted work and requested layouts are applied before
 * measuring again. The tests cover ExpandableTextView switching its line cap, HorizontalListView
 * scrolling and reporting taps, and LoopViewPager wrapping from the last page to the first.
 */
package com.miraria.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The UI kit's copied widgets: the expanding text, the sideways list and the looping pager. */
@RunWith(RobolectricTestRunner.class)
public class ControlWidgetsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Adds the view at a fixed size and measures the root with EXACTLY specs, so the child ends up
     * exactly width by height.
     */
    private void layout(View view, int width, int height) {
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /**
     * Runs pending main-looper work, then measures and lays out again at the root's current size,
     * so a change caused by a click or scroll reaches the children.
     */
    private void relayout() {
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    @Test
    public void expandableTextOpensAndClosesOnTap() {
        ExpandableTextView text = new ExpandableTextView(activity, null);
        text.setText("1\n2\n3\n4\n5\n6");
        layout(text, 300, 600);
        // Six lines are capped at three, and each tap switches the cap between 3 and
        // Integer.MAX_VALUE.
        assertEquals(3, text.getMaxLines());
        text.performClick();
        relayout();
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        text.performClick();
        relayout();
        assertEquals(3, text.getMaxLines());
    }

    /**
     * Goes through dispatchTouchEvent, so the widget's own interception and gesture handling
     * apply; y stays at 10 and only x moves.
     */
    private void touch(View view, int action, float x, long down, long at) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void horizontalListScrollsAndReportsTheTappedItem() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 10; i++) names.add("item" + i);
        HorizontalListView list = new HorizontalListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(activity);
                view.setText(getItem(position));
                // Every item is exactly 100 px wide, so the 300 px list holds three children.
                view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
                view.setMinWidth(100);
                view.setMaxWidth(100);
                return view;
            }
        });
        final List<Integer> clicked = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        layout(list, 300, 50);
        // Only the visible items are children: 300 / 100 = 3.
        assertEquals(3, list.getChildCount());
        assertEquals("item0", ((TextView) list.getChildAt(0)).getText());

        long t = SystemClock.uptimeMillis();
        // The finger moves from x=250 to x=100, a 150 px drag to the left; the long still pause
        // before ACTION_UP leaves no release speed, so the list stops where the drag left it.
        touch(list, MotionEvent.ACTION_DOWN, 250, t, t);
        touch(list, MotionEvent.ACTION_MOVE, 200, t, t + 10);
        touch(list, MotionEvent.ACTION_MOVE, 100, t, t + 20);
        touch(list, MotionEvent.ACTION_MOVE, 100, t, t + 1990); // held still, so no fling
        touch(list, MotionEvent.ACTION_UP, 100, t, t + 2000);
        relayout();
        // 150px on: item0 has scrolled away, item1 is half shown
        assertEquals("item1", ((TextView) list.getChildAt(0)).getText());
        // After a 150 px scroll, item1 spans 100 to 200 in content, so its left edge is at 100 -
        // 150 = -50 on screen.
        assertEquals(-50, list.getChildAt(0).getLeft());

        t = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, 120, t, t);
        // A short tap at x=120 lands at content position 120 + 150 = 270, inside item2 (200 to
        // 300), so the listener must get position 2 once the looper has run.
        touch(list, MotionEvent.ACTION_UP, 120, t, t + 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(2), clicked);
    }

    @Test
    public void loopPagerWrapsRoundBothEnds() {
        final String[] pages = {"A", "B", "C"};
        PagerAdapter adapter = new PagerAdapter() {
            public int getCount() { return pages.length; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                TextView view = new TextView(activity);
                view.setText(pages[position]);
                container.addView(view);
                return view;
            }
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        LoopViewPager pager = new LoopViewPager(activity, null);
        final List<Integer> selected = new ArrayList<>();
        // The listener is set before the adapter, and the first recorded selection is 0, before
        // any setCurrentItem call.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { selected.add(position); }
        });
        pager.setAdapter(adapter);
        // getAdapter must return the same adapter that was passed in.
        assertSame(adapter, pager.getAdapter());
        layout(pager, 300, 300);
        assertEquals(0, pager.getCurrentItem());
        // the page left of the first is the last
        List<String> shown = new ArrayList<>();
        // The pager's children must include C, the page placed to the left of A.
        for (int i = 0; i < pager.getChildCount(); i++) shown.add(((TextView) pager.getChildAt(i)).getText().toString());
        assertEquals(true, shown.contains("C"));

        pager.setCurrentItem(2);
        relayout();
        assertEquals(2, pager.getCurrentItem());
        // Item 3 is one past the last of three pages; the pager must report it as 0 while the
        // underlying ViewPager sits at 1.
        pager.setCurrentItem(3, false); // one on from the last page
        relayout();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("back on the real first page", 1, LoopViewPager.superCurrentItem(pager));
        // Selections are reported in the adapter's numbering: 0 at the start, then 2, then 0 after
        // wrapping.
        assertEquals(List.of(0, 2, 0), selected);
    }
}
