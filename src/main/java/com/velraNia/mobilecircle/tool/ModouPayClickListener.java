/*
 * Click handler that selects the modou payment option on the owning PayDialog and has it redraw
 * its checkmarks.
 */
package com.velraNia.mobilecircle.tool;

import android.view.View;
import android.view.View.OnClickListener;

class ModouPayClickListener implements OnClickListener {

	final PayDialog owner;

    ModouPayClickListener(PayDialog Owner) {
		owner = Owner;
	}
	
	 @Override
	    public void onClick(View v) {
	    	owner.paymentMethod = "pay_modou";
	    	owner.refreshCheckmarks();
	    }
	 
}
