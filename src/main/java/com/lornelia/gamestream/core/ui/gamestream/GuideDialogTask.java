/*
 * Runnable that shows a dialog holding a ViewPager over GameStreamGuideVpAdapter, styled by the
 * guide dialog style. Tapping outside closes it.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.adapter.GameStreamGuideVpAdapter;

// First stream only: a pager of the guide pictures.
class GuideDialogTask implements Runnable {
    final SessionRestartState state;

    GuideDialogTask(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void run() {
        // A finishing activity gets no dialog, since a dialog needs a live window to attach to.
        if (state.activity.isFinishing()) return;
        Dialog dialog = new Dialog(state.activity, R.style.dl_style_game_stream_guide_dialog);
        ViewPager pager = new ViewPager(state.activity);
        pager.setAdapter(new GameStreamGuideVpAdapter());
        dialog.setContentView(pager);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
