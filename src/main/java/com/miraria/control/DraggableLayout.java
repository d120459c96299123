/*
 * An absolute-position container whose children can be removed by tag and whose own position can
 * be dragged: its two touch listeners both reposition contentView, which is this layout itself.
 * Events go to at most one listener through an EventPool dispatcher. initLayout, onInit and finish
 * are empty hooks, and finish runs before each removal made by removeViewByTag.
 */
package com.miraria.control;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.miraria.mobiletool.Setting;

public class DraggableLayout extends AbsoluteLayout {
    private EventPool.EventListener eventListener = null;

    public Context context;

    View contentView;

    public Setting.ViewBounds bounds = new Setting.ViewBounds();

    public DraggableLayout(Context context) {
        super(context);
        this.context = context;

        // contentView is the view that MoveTouchListener and ResizeTouchListener bring to front
        // and reposition.
        contentView = this;

    }

    /**
     * These listeners are built as fields, before the constructor body sets contentView, which is
     * safe because they read owner.contentView only when a touch arrives.
     */
    public View.OnTouchListener resizeTouchListener = new ResizeTouchListener(this);
    public View.OnTouchListener moveTouchListener = new MoveTouchListener(this);

    public void initLayout(AbsoluteLayout.LayoutParams lp) {
    }
    public void onInit(){}

    /**
     * Does nothing until setEventListener has supplied a listener; each call builds a fresh
     * dispatcher bound to that listener.
     */
    public void dispatchEvent(Object obj) {
        if (eventListener == null) {
            return;
        }
        EventPool.EventDispatcher ed = (new EventPool()).new EventDispatcher();
        ed.setListener(eventListener);
        ed.dispatch(obj);
    }

    public void setEventListener(EventPool.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void removeViewByTag(String tag) {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i).getTag() != null) {
                if (this.getChildAt(i).getTag().toString().equals(tag)) {
                    try {
                        finish();
                        this.removeViewAt(i);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void finish(){};

    /**
     * Same tag match as removeViewByTag but without calling finish first; removal errors are
     * swallowed.
     */
    public void removeViewByTagQuietly(String tag) {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i).getTag() != null) {
                if (this.getChildAt(i).getTag().toString().equals(tag)) {
                    try {
                        this.removeViewAt(i);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
