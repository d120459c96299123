/*
 * Click listener for one suggestion row of KeywordListAdapter: it posts the keyword at its
 * position to the search center's event listener through a new EventPool dispatcher, opens the
 * search URL built from it and records it in history.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

class KeywordClickListener implements View.OnClickListener {
    final KeywordListAdapter adapter;
    final int position;

    KeywordClickListener(KeywordListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The keyword is read from hotKeywords at click time, so it reflects the list contents
        // when the row is tapped.
        String keyword = adapter.searchCenter.hotKeywords.get(position);
        EventPool pool = new EventPool();
        EventPool.EventDispatcher eventDispatcher = pool.new EventDispatcher();
        eventDispatcher.setCallback(adapter.searchCenter.eventListener);
        eventDispatcher.post(keyword);
        JsonParser.openUrl(adapter.searchCenter.context, NewSearchCenter.UrlBuilder.buildUrl(keyword));
        adapter.searchCenter.saveHistory(keyword);
    }
}
