/*
 * Does the same work as the bean watcher, but for the count field. When the count text changes, it
 * stores the parsed count on the shared view, warns and stores 0 when the count is not positive,
 * rereads the bean amount, and shows count × amount for type 1 or the amount alone for types 2 and
 * 3.
 */
package com.velraNia.mobilecircle;

import android.text.Editable;
import android.text.TextWatcher;

import com.velraNia.R;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

/**
 * 总个数输入框监听
 *
 */
class RedCountWatcher implements TextWatcher {
    final RedPacketView redPacketView;

    RedCountWatcher(RedPacketView redPacketView) {
        super();
        this.redPacketView = redPacketView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        redPacketView.count = StringUtils2.toInt(editable.toString().trim());
        if(redPacketView.count <= 0){
            ToastUtils.showLongRes(R.string.red_packets_rule2);
            redPacketView.count = 0;
        }
        int bean = StringUtils2.toInt(redPacketView.beanInput.getText().toString().trim());
        // A non-positive amount is set to 0 here without a toast, so only the field being edited
        // raises a warning.
        if(bean <= 0){
            bean = 0;
        }
        long total = 0;
        if(1 == redPacketView.redType){
            // For example, a count of 5 with 20 beans each shows 100; for types 2 and 3 the count
            // does not affect the total.
            total = redPacketView.count * bean;
        }else if(2 == redPacketView.redType || 3 == redPacketView.redType){
            total = bean;
        }
        redPacketView.beanNumView.setText(total + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
