/*
 * Click handler for the status 1 action on a validation row: in adapter mode 1 it goes through the
 * adapter's confirmStatus step, and in any other mode it calls updateStatus directly.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.mobilecircle.entity.Validation;

class ValidationStatusOneClickListener implements View.OnClickListener {
    final ValidationListAdapter adapter;
    final Validation validation;

    ValidationStatusOneClickListener(ValidationListAdapter adapter, Validation validation) {
        this.adapter = adapter;
        this.validation = validation;
    }

    public void onClick(View v) {
        if (adapter.mode == 1) {
            ValidationListAdapter.confirmStatus(adapter, validation, 1);
        } else {
            adapter.updateStatus(validation, 1);
        }
    }
}
