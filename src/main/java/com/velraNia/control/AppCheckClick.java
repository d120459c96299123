/*
 * Runs after the CheckBox has already toggled itself, so isChecked gives the new state. It then
 * updates picker.selectedIndexText, resets checkedPos and passes the key^name pair to setSelected.
 * AppLabelClick does the same for a row tap and must build identical text forms.
 */
package com.velraNia.control;

import android.view.View;

// Click handler for a row's CheckBox: maintains the parallel indices string and toggles the app in
// the picker's selected set.
class AppCheckClick implements View.OnClickListener {
    final AppPickerView.AllAppAdapter adapter;
    final AppPickerView.AllAppAdapter.ItemHolder holder;
    /**
     * The row's list position, written into selectedIndexText as a decimal number followed by a
     * comma.
     */
    final int position;
    final String key;
    final String name;

    AppCheckClick(AppPickerView.AllAppAdapter adapter, AppPickerView.AllAppAdapter.ItemHolder holder, int position, String key, String name) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.key = key;
        this.name = name;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // For example, checking position 4 when the text is "2," gives "2,4,"; unchecking it then
        // turns ",4," into ",", back to "2,".
        boolean checked = this.holder.checkBox.isChecked();
        if (checked) {
            // Each checked position is appended followed by a comma, e.g. "3," after "1," gives
            // "1,3,".
            adapter.picker.selectedIndexText += this.position + ",";
        } else {
            // Removal matches ",N," so only a whole index is removed; a position at the very start
            // of the string has no leading comma and is left in place.
            adapter.picker.selectedIndexText = adapter.picker.selectedIndexText.replace("," + this.position + ",", ",");
        }
        adapter.picker.checkedPos = -1;
        // The selection key is the app key and name joined by '^', the same form both row
        // listeners build.
        adapter.picker.setSelected(this.key + "^" + this.name, checked);
    }
}
