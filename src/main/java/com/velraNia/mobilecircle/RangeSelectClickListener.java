/*
 * Click handler for one range row: it copies the row's range type and bean count onto the
 * adapter's window, then redraws the list so the selection shows.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.entity.Range;

class RangeSelectClickListener implements View.OnClickListener {
    final Range range;
    final PublishView.RangeAdapter adapter;

    RangeSelectClickListener(PublishView.RangeAdapter adapter, Range range) {
        this.adapter = adapter;
        this.range = range;
    }

    @Override
    public void onClick(View v) {
        // The window's beans value is later subtracted from the user's MoBi by UploadResultHandler
        // after a successful publish.
        this.adapter.window.selectRangeType = this.range.getRangeType();
        this.adapter.window.beans = this.range.getBeanNumber();
        this.adapter.notifyDataSetChanged();
    }
}
