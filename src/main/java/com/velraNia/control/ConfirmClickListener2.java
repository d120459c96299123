/*
 * Handles Yes on the empty-playlist prompt by asking the PlaylistView's parent, which must be the
 * MusicPlayerView, to start its scan.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.MusicPlayerView;

/**
 * 提示确定重置列表配置文件
 */
class ConfirmClickListener2 implements DialogInterface.OnClickListener {

    final PlaylistView owner;

    ConfirmClickListener2(PlaylistView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MusicPlayerView) owner.getParent()).promptScan();                          }
}
