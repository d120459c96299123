/*
 * Shows the owning field's dropdown popup below its text box on every click.
 */
package com.velraNia.control;

import android.view.View;

class DropdownButtonClickListener implements View.OnClickListener {

	final DropdownInputField owner;

    DropdownButtonClickListener( DropdownInputField owner ) {
        this.owner = owner;
    }

    public void onClick( View view ) {
        owner.showPopup();
    }
}
