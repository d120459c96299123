/*
 * Search button handler: it switches the view to mode 4, rejects empty input with a toast, then
 * resets to page 0, shows the shared loading dialog and requests the first search page.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

class SearchClickListener implements View.OnClickListener
        {
final FriendsFansView owner;

SearchClickListener(FriendsFansView owner) {
        this.owner = owner;
        }

@Override
public void onClick(View v) {
        // mode is set before the empty check, so later pulls use search even after a rejected
        // search.
        owner.mode = 4;
        String searchContent = owner.searchEdit.getText().toString();
        if (StringUtils2.isEmpty(searchContent)) {
        ToastUtils.showLong("关键字不能为空");
        return;
        }
        owner.page = 0;

        if (owner.loadingDialog == null) {
        owner.loadingDialog = new LoadingDialog2();
        }
        // FriendsLoadCallback.onMessage or the view's onInit dismisses this dialog.
        owner.loadingDialog.show(owner.context, true);

        owner.loadSearchPage(searchContent, owner.page);
        }
        }
