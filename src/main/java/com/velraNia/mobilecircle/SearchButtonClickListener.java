/*
 * Search button handler. It trims the input; non-empty text becomes currentKeyword and is passed
 * to openSearch with true, while empty or whitespace-only input only shows a long toast.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;

class SearchButtonClickListener implements View.OnClickListener {
    final NewSearchCenter owner;

    SearchButtonClickListener(NewSearchCenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String key = owner.searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            owner.currentKeyword = key;
            owner.openSearch(key, true);
        } else {
            ToastUtils.showLong(owner.context.getString(R.string.search_key_cannot_empty));
        }
    }
}
