/*
 * Handles the income list request started by PetListWindow.loadIncome. Error and success both
 * change the empty view's text from the loading tip to no_data. Error also shows a long net_error
 * toast, and finish ends the list's refresh state.
 */
package com.velraNia.pet;

import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class IncomeListCallback implements NetworkUtils.Callback2<XmlDom> {
    final PetListWindow incomeView;

    IncomeListCallback(PetListWindow ownerWnd) {
        this.incomeView = ownerWnd;
    }

    @Override
    public void onError(NetworkUtils.NetworkFialEnum e, String msg, String errorString) {
        // The cast relies on the empty view being the TextView that setupListView installs.
        if (incomeView.listView.getEmptyView() != null)
            ((TextView) incomeView.listView.getEmptyView()).setText(R.string.no_data);
        ToastUtils.showLong(incomeView.context, incomeView.context.getString(R.string.net_error));
    }

    @Override
    public void onSuccess(XmlDom dom, String responseString) {
        try {
            // Any exception here is printed and swallowed, so the callback never throws back to
            // the caller.
            if (incomeView.listView.getEmptyView() != null)
                ((TextView) incomeView.listView.getEmptyView()).setText(R.string.no_data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(String message) {

    }

    @Override
    public void onFinish(String message) {
        incomeView.listView.onRefreshComplete();
    }
}
