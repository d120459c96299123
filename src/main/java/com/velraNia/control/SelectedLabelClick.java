/*
 * Row click handler paired with SelectedCheckClick. The tapped row is not itself the CheckBox, so
 * this toggles the box by hand and then does the same bookkeeping on the picker's shared
 * checkedPos and selectedPos.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.Setting;

// Handler invoked when a selected-apps row is tapped: toggles the CheckBox, records the current
// position, and stores the member type of the row's tag into selectedPos.
class SelectedLabelClick implements View.OnClickListener {
    final AppPickerView.SelectedAppAdapter adapter;
    final AppPickerView.SelectedAppAdapter.SelectedItemHolder holder;
    final int position;

    SelectedLabelClick(AppPickerView.SelectedAppAdapter adapter, AppPickerView.SelectedAppAdapter.SelectedItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Toggling first mirrors a direct tap on the CheckBox, so both click paths read the new
        // state on the next line.
        this.holder.checkBox.setChecked(!this.holder.checkBox.isChecked());
        boolean checked = this.holder.checkBox.isChecked();
        // -1 marks that no row in the selected list is checked.
        adapter.picker.checkedPos = checked ? this.position : -1;
        // The row's CheckBox tag carries the key; it must be non-null.
        String key = this.holder.checkBox.getTag().toString();
        this.holder.checkBox.setChecked(checked);
        boolean checked2 = this.holder.checkBox.isChecked();
        // Example: tapping an unchecked row at position 3 sets checkedPos to 3 and selectedPos to
        // Setting.toInt of the tag. Tapping that row again sets checkedPos to -1 and keeps
        // selectedPos.
        if (checked2) {
            // Left unchanged when the row ends up unchecked.
            adapter.picker.selectedPos = Setting.toInt(key);
        }
    }
}
