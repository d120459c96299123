/*
 * Fills the fields of an AddressManagerWindow from the address returned by a network request.
 * onSuccess parses the JSON into a ReceiveAdressBean and copies each non-empty text value into its
 * matching edit field, so a field whose value is empty keeps what it showed. The sex value is
 * always stored on the window and selects one of two radio buttons. A failed request only shows a
 * network error toast, and start and finish do nothing.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.ReceiveAdressBean;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class AddressLoadCallback implements NetworkUtils.RequestCallback<String> {
    /**
     * The window whose package-visible views and fields this callback writes to directly.
     */
    final  AddressManagerWindow window;

    AddressLoadCallback(AddressManagerWindow addressManagerWindow) {
        this.window = addressManagerWindow;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String json, String url) {
        // A null parse result, for example from unparsable JSON, skips every update and leaves the
        // form as it was.
        ReceiveAdressBean receiveAdressBean = JsonParser.parse(ReceiveAdressBean.class, json);
        if (receiveAdressBean != null) {
            if (!TextUtils.isEmpty(receiveAdressBean.getDeliveryName())) {
                this.window.et_name.setText(receiveAdressBean.getDeliveryName());
            }
            // Stored on the window so that other code can read it; 0 checks rbBoy, and any other
            // value, such as 1 or -1, checks rbGirl.
            this.window.sex=receiveAdressBean.getDeliverySex();
            if (this.window.sex==0) {
                this.window.rgSex.check(this.window.rbBoy.getId());
            } else {
                this.window.rgSex.check(this.window.rbGirl.getId());
            }
            if (!TextUtils.isEmpty(receiveAdressBean.getDeliveryPhone())) {
                this.window.etTel.setText(receiveAdressBean.getDeliveryPhone());
            }
            if (!TextUtils.isEmpty(receiveAdressBean.getDeliveryAddress())) {
                this.window.etAdress.setText(receiveAdressBean.getDeliveryAddress());
            }
            if (!TextUtils.isEmpty(receiveAdressBean.getDeliveryDoorPlate())) {
                this.window.etDoorNumber.setText(receiveAdressBean.getDeliveryDoorPlate());
            }
            if (!TextUtils.isEmpty(receiveAdressBean.getDeliveryPostalCode())) {
                this.window.etZipCode.setText(receiveAdressBean.getDeliveryPostalCode());
            }
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
        ToastUtils.showLongRes(R.string.net_error);
    }

    @Override
    public void onFinish(String url) {
    }
}
