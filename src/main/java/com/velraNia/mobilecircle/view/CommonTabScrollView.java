/*
 * Thin subclass of TabScrollView that adds alias methods and a one-method listener type. Each
 * alias forwards to a TabScrollView member.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.util.AttributeSet;

/** The text tab bar under the names its newer pages use, with a tab listener of their own. */
public class CommonTabScrollView extends TabScrollView {

    public CommonTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabScrollView(Context context) {
        super(context);
    }

    @Override
    public void selectTab(int index) {
        super.selectTab(index);
    }

    public void highlightTab(int index) {
        selectTab(index);
    }

    /** Lays the tabs out again for a new bar width, keeping the selected tab. */
    public void setTabWidth(int width) {
        if (titles != null) {
            // Copying selectedIndex into initialIndex before setTitles makes the rebuilt bar start
            // on the tab that was selected. When no titles are set, nothing happens.
            initialIndex = selectedIndex;
            setTitles(titles, width);
        }
    }

    public void setViewWidth(int width) {
        setTabWidth(width);
    }

    public void moveIndicator() {
        updateIndicator();
    }

    public void refreshLayout() {
        updateIndicator();
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        // The method reference adapts the listener to the base change listener. A null listener
        // clears it.
        setOnTabChangeListener(listener == null ? null : listener::onTabSelected);
    }

    public void setTabListener(TabSelectedListener listener) {
        setOnTabSelectedListener(listener);
    }

    public interface TabSelectedListener {
        void onTabSelected(int index);
    }
}
