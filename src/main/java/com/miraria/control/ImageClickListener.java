/*
 * Click handler attached by ImageLabelView's bitmap-pair constructor; its onClick is empty.
 */
package com.miraria.control;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ImageLabelView owner;

    ImageClickListener(ImageLabelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
