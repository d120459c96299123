/*
 * Color-picker callback that stores the chosen color in the app bar's backgroundColor field and
 * then passes it to setColor as a decimal string.
 */
package com.velraNia.control;

class AlphaChangeListener implements ColorPickerDialog.OnColorSelectedListener {
    final AppBarView host;

    AlphaChangeListener(AppBarView host) {
        this.host = host;
    }

    @Override
    public void onColorChanged(int color) {
        host.backgroundColor = color;
        host.setColor("" + host.backgroundColor);
    }
}
