/*
 * Loads the address field's text as a page when Enter is pressed and consumes that key; other keys
 * pass through.
 */
package com.velraNia;

import android.view.KeyEvent;
import android.view.View;

import com.miraria.control.LabeledEditField;

class MapSearchKeyListener implements View.OnKeyListener {
    final MapNavigator navigator;

    MapSearchKeyListener(MapNavigator navigator) {
        this.navigator = navigator;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            // The cast requires that this listener is attached only to a LabeledEditField.
            LabeledEditField editField = (LabeledEditField) view;
            navigator.loadPage(editField.getText());
            return true;
        }
        return false;
    }
}
