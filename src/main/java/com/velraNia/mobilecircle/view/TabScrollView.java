/*
 * A tab bar over a RuleViewPager, inflated from one layout: setTitles builds one equal-width
 * TextView per title and sizes a sliding indicator to one tab. A click on a tab goes to selectTab,
 * which recolours the tabs, moves the pager and posts notifyRunnable, a TabSelectRunnable holding
 * this view, on the launcher's handler. Pager page changes are reported to a TabPageListener that
 * also holds this view. The indicator is only looked up in setTitles, so updateIndicator and
 * refreshLayout need setTitles to have run first.
 */
package com.velraNia.mobilecircle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.CircleMenuView;
import com.miraria.control.RuleViewPager;

import java.util.ArrayList;

public class TabScrollView extends LinearLayout implements View.OnClickListener {

    private LinearLayout tabRoot;
    private RuleViewPager pager;
    private LinearLayout itemContainer;
    private RelativeLayout topBar;
    private ImageView movingImage;
    String[] titles;
    int itemWidth;
    private ArrayList<TextView> tabViews;
    private LayoutInflater inflater;
    TabSelectListener listener;
    LinearLayout indicator;
    private Context context;
    /**
     * Static, so every instance shares it; each setTitles call overwrites it with its own title
     * count.
     */
    private static int tabCount = 3;

    public TabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TabScrollView(Context context) {
        super(context, null);
        this.context = context;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        initViews();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Slides the indicator to the current page: page 2 with itemWidth 240 gives a translation of
     * 480 pixels.
     */
    public void updateIndicator() {
        ViewCompat.setTranslationX(indicator, pager.getCurrentItem()
                * itemWidth);
    }

    private void initViews() {
        super.onFinishInflate();

        // Inflated with attachToRoot false and then added as a child below, so the layout root is
        // attached exactly once.
        tabRoot = (LinearLayout) inflater.inflate(
                R.layout.tab_view_theme, this, false);
        pager = (RuleViewPager) tabRoot.findViewById(R.id.pager);
        itemContainer = (LinearLayout) tabRoot.findViewById(R.id.ll_main);
        topBar = (RelativeLayout) tabRoot.findViewById(R.id.rl_top);
        movingImage = (ImageView) tabRoot.findViewById(R.id.moveing_image);

        CircleMenuView.styleView(topBar, 0, 0, 38, new int[] { 0, 0, 0, 0},
                new int[] { 0, 0, 0, 0});

        CircleMenuView.applyStyle(itemContainer, 0, 0, 35, new int[] {0, 0, 0, 0},
                new int[] {0, 3, 0, 0});

        CircleMenuView.styleView(movingImage, 0, 55, 35, new int[] {0, 0, 0, 0},
                new int[] {0, 0, 0, 0});

        pager.clearAnimation();

        pager.setOnPageChangeListener(new TabPageListener(this));
        addView(tabRoot);
        super.onFinishInflate();
    }

    public void setTabSelectListener(TabSelectListener listener) { setOnTabChangeListener(listener); }
    public void refreshLayout() { updateIndicator(); }

    public RuleViewPager getPager() {
        return pager;
    }

    public RuleViewPager getViewPager() {
        return pager;
    }

    public void setTabs(String[] titles, int width) {
        setTitles(titles, width);
    }

    /**
     * 设置标签文字
     */
    public void setTitles(String[] titles, int width) {
        // Each tab gets an equal share rounded down, so width 1080 over 3 titles gives 360; an
        // empty titles array makes this division throw ArithmeticException.
        tabCount = titles.length;
        itemWidth =  width / tabCount;
        // Found once and reused on later calls.
        if (indicator == null) {
            indicator = (LinearLayout) tabRoot.findViewById(R.id.rl_moveing_image);
        }
        // The cast needs the indicator's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams indicatorParams = (android.widget.RelativeLayout.LayoutParams) indicator.getLayoutParams();
        indicatorParams.width = itemWidth;
        indicatorParams.height = Setting.scaleSize(35);
        indicatorParams.setMargins(0, Setting.scaleSize(3), 0, 0);
        indicator.setLayoutParams(indicatorParams);
        // Old tabs are removed so a second call replaces them instead of appending.
        if (itemContainer.getChildCount() > 0) {
            itemContainer.removeAllViews();
        }
        this.titles = titles;
        tabViews = new ArrayList<TextView>();
        for (int i = 0; i < titles.length; i++) {

            TextView titleView = (TextView) View.inflate(context, R.layout.textview, null);
            titleView.setText(titles[i]);
            titleView.setWidth(itemWidth);
            titleView.setGravity(Gravity.CENTER);
            // The view id is the tab's index, which onClick reads back to select that tab.
            titleView.setId(i);
            titleView.setOnClickListener(this);
            titleView.setTextSize(Setting.scaleTextSize(14));
            tabViews.add(titleView);
            itemContainer.addView(titleView);

        }
        // Each rebuild selects initialIndex, 0 by default, which also moves the pager to that
        // page.
        selectTab(initialIndex);
    }

    @Override
    public void onClick(View v) {
        selectTab(v.getId());
    }

    int initialIndex = 0;

    int selectedIndex;

    private boolean firstSelect = true;

    @SuppressLint("ResourceAsColor")
    protected void selectTab(int index) {

        // Without titles nothing is recoloured, but the index is still stored and notifyRunnable
        // still posted.
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                if (index == i) {
                    // The chosen tab gets the launcher blue and the pager moves to its page while
                    // all others turn grey; an index outside the titles leaves every tab grey and
                    // the pager where it was.
                    tabViews.get(index).setTextColor(
                            context.getResources().getColor(
                            		R.color.color_launcher_blue));
                    pager.setCurrentItem(i);
                } else {
                    tabViews.get(i).setTextColor(Color.parseColor("#666666"));

                }
            }
        }

        selectedIndex = index;

        // Removing any pending post first makes quick successive selections end in one
        // notification 400 ms after the last; only the very first selection is posted at once.
        Launcher.fromContext(getContext()).getHandler().removeCallbacks(notifyRunnable);
        if (firstSelect) {
            firstSelect = false;
            Launcher.fromContext(getContext()).getHandler().post(notifyRunnable);
        } else {
            Launcher.fromContext(getContext()).getHandler().postDelayed(notifyRunnable, 400);
        }
    }

    /**
     * A single runnable instance, so removeCallbacks can cancel whatever is pending.
     */
    Runnable notifyRunnable = new TabSelectRunnable(this);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending notification and drops the listener so neither outlives the view.
        Launcher.fromContext(getContext()).getHandler().removeCallbacks(notifyRunnable);
        setOnTabChangeListener(null);
    }

    public void setOnTabChangeListener(
            TabSelectListener listener) {
        this.listener = listener;
    }

    public interface TabSelectListener {
        void onTabChanged(int index);
    }

}
