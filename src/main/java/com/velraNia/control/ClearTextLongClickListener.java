/*
 * Clears the text of the pressed view on a long press, so the view must be an EditText; returning
 * true consumes the press.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.EditText;

class ClearTextLongClickListener
		implements View.OnLongClickListener {
	final SearchBar layout;

	ClearTextLongClickListener(SearchBar layout) {
		this.layout = layout;
	}

	@Override
	public boolean onLongClick(View view) {
		((EditText) view).setText("");
		return true;
	}
}
