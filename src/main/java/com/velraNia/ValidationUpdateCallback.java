/*
 * Handles the XML reply to a validation status update. When the success element parses to 1, it
 * marks the validation as checked, sets status 1 or 2 to match the request, sets the adapter's
 * changed flag and refreshes the list. Any other success value, and any object reply, shows the
 * network error toast.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.mobilecircle.entity.Validation;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

class ValidationUpdateCallback implements QqNetworkApi.ResultListener {
    final ValidationListAdapter adapter;
    final Validation validation;
    final int status;

    ValidationUpdateCallback(ValidationListAdapter adapter, Validation validation, int status) {
        this.adapter = adapter;
        this.validation = validation;
        this.status = status;
    }

    @Override
    public void onXmlReceived(XmlDom data) {
        if (StringUtils2.parseInt(data.text("success")) == 1) {
            validation.setShowChecked(1);
            if (status == 1) {
                validation.setStatus(1);
            } else {
                validation.setStatus(2);
            }
            adapter.changed = true;
            adapter.notifyDataSetChanged();
            return;
        }
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onObjectReceived(Object data) {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
