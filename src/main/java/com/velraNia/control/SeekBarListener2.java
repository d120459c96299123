/*
 * Forwards every seek bar progress change, from the user or from code, as an Integer event to the
 * app bar's eventListener through a new EventPool dispatcher each time; touch start and stop are
 * ignored.
 */
package com.velraNia.control;

import android.widget.SeekBar;

import com.miraria.control.EventPool;

class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    final AppBarView host;

    SeekBarListener2(AppBarView host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EventPool.EventDispatcher dispatcher = new EventPool().new EventDispatcher();
        dispatcher.setListener(host.eventListener);
        dispatcher.dispatch(Integer.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
