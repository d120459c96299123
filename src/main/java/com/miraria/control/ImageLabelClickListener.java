/*
 * Click handler attached by ImageLabelView's texture-and-icon constructor; its onClick is empty.
 */
package com.miraria.control;

import android.view.View;

class ImageLabelClickListener implements View.OnClickListener {

    final ImageLabelView owner;

    ImageLabelClickListener(ImageLabelView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
