/*
 * Builds a horizontally scrolling row of tappable text segments from an optional title and a
 * slash-separated path. Each segment stores, in its tag, the path it stands for. onClick sends
 * that tag as the event data to the listener set through setNaviEventListener.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.Setting;
import com.miraria.control.EventPool;

// Breadcrumb bar: a tap hands the path up to that segment ("" for the title) to the listener.
public class NaviPathBar extends AbsoluteLayout implements View.OnClickListener {
    private final LinearLayout segments;
    private EventPool.EventListener listener;

    public NaviPathBar(Context context, String title, String rootLabel, String path, AbsoluteLayout.LayoutParams params) {
        super(context);
        setLayoutParams(params);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        segments = new LinearLayout(context);
        segments.setGravity(Gravity.CENTER_VERTICAL);
        scroller.addView(segments);
        addView(scroller, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
        if (title != null && title.length() > 0) {
            addSegment(title, "");
        }
        // For the path "/sdcard/DCIM" this adds the root with target "/", then "sdcard" with
        // "/sdcard" and "DCIM" with "/sdcard/DCIM". Empty names from leading, trailing or doubled
        // slashes are skipped.
        if (path != null && path.length() > 0) {
            // A null or empty root label falls back to "/".
            addSegment(rootLabel != null && rootLabel.length() > 0 ? rootLabel : "/", "/");
            String target = "";
            for (String name : path.split("/")) {
                if (name.length() == 0) continue;
                target += "/" + name;
                addSegment(name, target);
            }
        }
    }

    private void addSegment(String label, String target) {
        TextView view = new TextView(getContext());
        // Every segment after the first is prefixed with " > ", including the root segment when a
        // title comes before it.
        view.setText((segments.getChildCount() > 0 ? " > " : "") + label);
        view.setTextColor(Color.BLACK);
        view.setTextSize(Setting.scaleFont(12));
        view.setSingleLine();
        view.setTag(target);
        view.setOnClickListener(this);
        segments.addView(view);
    }

    public void setNaviEventListener(EventPool.EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each tap uses a fresh EventPool dispatcher to deliver the segment's tag as the event
        // data.
        EventPool.EventDispatcher dispatcher = new EventPool().new EventDispatcher();
        dispatcher.setListener(listener);
        dispatcher.dispatch(v.getTag().toString());
    }
}
