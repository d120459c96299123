package com.velraNia.mobilecircle.widget;

import android.content.Context;

/** The picture picker under the name the launcher's dialogs use. */
public class ImagePicker extends ImagePickerView {
    public ImagePicker(Context context) {
        super(context);
    }
}
