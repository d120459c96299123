/*
 * Click handler for a search-bar view that shows one tips message, built by joining two string
 * resources, passing false and the shared Setting.tipsMode.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;

class AddAppTipsClickListener implements View.OnClickListener {

    final AppSearchBar parent;

    AddAppTipsClickListener(AppSearchBar parent) {
        this.parent = parent;
    }

    public void onClick(View view) {
        Setting.showTips(this.parent.context, this.parent.context.getString(R.string.AppFileTips) + this.parent.context.getString(R.string.AddAppTips), false, Setting.tipsMode);
    }
}
