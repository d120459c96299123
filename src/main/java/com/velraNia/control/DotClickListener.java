/*
 * Handles clicks on one page dot by sending the dot's tag, its page index, as a string event to
 * the listener held by PageDotsView.
 */
package com.velraNia.control;

import android.view.View;

import com.miraria.control.EventPool;

class DotClickListener implements View.OnClickListener {
    final PageDotsView dots;

    DotClickListener(PageDotsView dots) {

        this.dots = dots;
    }
    @Override
    public void onClick(View view) {
        EventPool pool = new EventPool();
        EventPool.EventDispatcher dispatcher = pool.new EventDispatcher();
        dispatcher.setListener(this.dots.listener);
        // A new EventPool and dispatcher are made for each click rather than kept.
        dispatcher.dispatch(view.getTag().toString());
    }
}
