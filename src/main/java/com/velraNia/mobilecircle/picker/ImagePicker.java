/*
 * Exposes the widget package's ImagePicker under the picker package, passing the context straight
 * to its constructor.
 */
package com.velraNia.mobilecircle.picker;

import android.content.Context;

/** The picture picker under the name the flash screen window uses. */
public class ImagePicker extends com.velraNia.mobilecircle.widget.ImagePicker {
    public ImagePicker(Context context) {
        super(context);
    }
}
