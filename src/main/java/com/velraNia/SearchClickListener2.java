/*
 * Runs a room search when the find button is clicked, as long as the keyword is not blank.
 */
package com.velraNia;

import android.text.TextUtils;
import android.view.View;

import com.miraria.mobiletool.ToastUtils;

class SearchClickListener2 implements View.OnClickListener {
	SearchClickListener2(QQFindRoomsView owner) {
		this.owner = owner;
	}

	final QQFindRoomsView owner;

    @Override
	public void onClick(View view) {
		// The keyword is trimmed first, so a keyword of only spaces counts as empty and shows a
		// toast instead of searching.
		if (!TextUtils.isEmpty(owner.keywordInput.getText().trim())) {
				this.owner.doSearch();
		} else{
			ToastUtils.showLongRes(R.string.keyword_cannot_empty);
		}
	}
}
