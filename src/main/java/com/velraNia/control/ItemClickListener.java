/*
 * Turns two taps on the same row within 500 ms into a request to make that song current; any other
 * tap only records its row and time in the owner.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.MusicPlayerView;

/**
 * 点击列表
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final PlaylistView owner;

    ItemClickListener(PlaylistView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position==owner.oldPosition){
            long dc = Math.abs(owner.oldTime - System.currentTimeMillis());
            // E.g. taps at 1000 and 1300 ms differ by 300, under 500, so the song is selected; the
            // reset to -1 and 0 makes a third tap start a new pair.
            if (dc < 500) {
                owner.oldPosition = -1;
                owner.oldTime = 0;
                //移动到所选歌曲
                ((MusicPlayerView) parent.getParent().getParent()).setCurrentIndex(position);
                return;
            }
        }
        owner.oldPosition = position;
        owner.oldTime = System.currentTimeMillis();
    }
}
