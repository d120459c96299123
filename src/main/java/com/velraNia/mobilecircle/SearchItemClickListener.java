/*
 * Dispatches taps on the search list by the tapped entity's type code. Depending on the code it
 * fills the input, launches an app, opens a file, rebuilds the results, re-runs the search or asks
 * before clearing history. Types 2, 3 and 7 also save currentKeyword to the history, and unknown
 * types do nothing.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.SearchContentEntity;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final NewSearchCenter owner;

    SearchItemClickListener(NewSearchCenter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.listItems == null || owner.listItems.get(position) == null)
            return;

        SearchContentEntity entity = owner.listItems.get(position);
        switch (entity.getType()) {
            case 1:
                if (!TextUtils.isEmpty(entity.getName())) {
                    String key = entity.getName();
                    // Setting the text fires SearchTextWatcher, which updates currentKeyword and
                    // starts a search for the new name.
                    owner.searchInput.setText(key);
                }
                break;
            case 2:
                // Type 2 saves the history before launching and type 3 after opening; in both
                // cases the keyword is saved even when no package name or file path is present.
                owner.saveHistory(owner.currentKeyword);
                if (entity.getAppInfo() != null && !TextUtils.isEmpty(entity.getAppInfo().pname)) {
                    JsonParser.launchApp(owner.context, entity.getAppInfo().pname);
                }
                break;
            case 3:
                if (entity.getFileInfo() != null && !TextUtils.isEmpty(entity.getFileInfo().path)) {
                    JsonParser.openFile(owner.context, entity.getFileInfo().path);
                }
                owner.saveHistory(owner.currentKeyword);
                break;
            case 7:
                owner.buildResultList(true);
                owner.saveHistory(owner.currentKeyword);
                break;
            case 6:
                owner.openSearch(owner.currentKeyword, true);
                break;
            case 5:
                // Type 5 asks first: Yes runs ClearHistoryConfirmListener, which calls
                // removeHistory, while No only cancels the dialog.
                CustomAlertDialog dialog = new CustomAlertDialog(owner.context);
                dialog.setTitle(owner.context.getString(R.string.Tips))
                        .setMessage(owner.context.getString(R.string.clear_history_tip))
                        .setPositiveButton(owner.context.getString(R.string.yes), new ClearHistoryConfirmListener(this))
                        .setNegativeButton(owner.context.getString(R.string.no), new ClearHistoryCancelListener(this))
                        .show();
                break;
        }
    }
}
