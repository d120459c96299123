/*
 * Runs the long-press menu choice for one song row: it first checks each tagged child of that row,
 * then asks the MusicPlayerView two levels above the list to play, search for or select the song
 * at the stored position.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velraNia.MusicPlayerView;
import com.miraria.control.EventPool;

/**
 * 音乐列表长按菜单事件
 */
class MenuActionHandler2 extends EventPool.EventListener {

    final ItemLongClickListener owner;
    final View view;
    final AdapterView parent;
    final int position;

    MenuActionHandler2(ItemLongClickListener owner, EventPool eventPool, View view, AdapterView parent, int position) {
        // EventListener is an inner class of EventPool, so constructing it needs an enclosing
        // EventPool instance, here the one passed in.
        eventPool.super();
        this.owner = owner;
        this.view = view;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onEvent(EventPool.OperateEvent ev) {
        String evName = ev.getValue().toString();
        LinearLayout row = (LinearLayout)view;
        for (int i = 0; i < row.getChildCount(); i++) {

            // In rows built by getView, the checkbox carries the song path as its tag.
            if (row.getChildAt(i).getTag() != null) {
                CheckBox vlc = (CheckBox) row.getChildAt(i);
                vlc.setChecked(true);
            }
        }
        // Event names other than these three do nothing beyond the checking above.
        if (evName.equals("SearchSongWord")){
            ((MusicPlayerView) parent.getParent().getParent()).playIndex(position);

        }
        else if (evName.equals("SearchSong")){
            ((MusicPlayerView) parent.getParent().getParent()).showSongSearchAt(position);

        }
        else if (evName.equals("PlaySong")){
            ((MusicPlayerView) parent.getParent().getParent()).setCurrentIndex(position);
        }
    }
}
