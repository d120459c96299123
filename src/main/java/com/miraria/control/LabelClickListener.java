package com.miraria.control;

import android.view.View;

/**
 * Click handler attached by ImageLabelView.initLayout to each tile it builds; its onClick is
 * empty.
 */
class LabelClickListener implements View.OnClickListener {

    final ImageLabelView owner;

    LabelClickListener(ImageLabelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
