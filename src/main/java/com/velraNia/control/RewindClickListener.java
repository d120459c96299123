/*
 * Handles a button click by casting the clicked view's grandparent to MusicPlayerView and calling
 * playPrevious on it.
 */
package com.velraNia.control;

import android.view.View;
import android.view.ViewParent;

import com.velraNia.MusicPlayerView;

class RewindClickListener implements View.OnClickListener {
	
	final SongPlayerView owner;
	
	RewindClickListener(SongPlayerView context) {
		this.owner = context;
	}

	@Override
	public void onClick(View v) {
		// A button added directly to SongPlayerView has that view as its parent, so the
		// grandparent is the view that holds SongPlayerView.
		ViewParent mainView = v.getParent().getParent();
		((MusicPlayerView)mainView).playPrevious();
	}
}
