package com.velraNia.control;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener
		implements View.OnKeyListener {
	final SearchBar layout;

	SearchKeyListener(SearchBar layout) {
		this.layout = layout;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-up event searches, so one press searches once. Returning false lets the edit
		// text process the key.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			String text = this.layout.searchEdit.getEditText().getText().toString();
			this.layout.search(text);
		}

		return false;
	}
}
