/*
 * Recomputes the total shown in the bean total label whenever the bean amount field changes. It
 * parses the amount, warns and uses 0 when the amount is not positive, and refreshes the shared
 * count from the number field. It then shows count × amount for type 1, or the amount alone for
 * types 2 and 3.
 */
package com.velraNia.mobilecircle;

import android.text.Editable;
import android.text.TextWatcher;

import com.velraNia.R;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

/**
 * 输入魔豆监听
 *
 */
class RedBeanWatcher implements TextWatcher {
    final RedPacketView redPacketView;

    RedBeanWatcher(RedPacketView redPacketView) {
        super();
        this.redPacketView = redPacketView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int bean = StringUtils2.toInt(editable.toString().trim());
        // A zero or negative amount shows the rule toast and counts as 0, so the displayed total
        // drops to 0.
        if(bean <= 0){
            ToastUtils.showLongRes(R.string.red_packets_rule3);
            bean = 0;
        }
        // Type 2 always sends one packet, so its count is left alone; the other types reread the
        // number field so the total uses the latest count.
        if(2 != redPacketView.redType){
            redPacketView.count = StringUtils2.toInt(redPacketView.numberInput.getText().toString().trim());
        }
        long total = 0;
        if (1 == redPacketView.redType) {
            // For example, 3 packets of 10 beans each show 30. A redType other than 1, 2 or 3
            // shows 0.
            total = redPacketView.count * bean;
        } else if (2 == redPacketView.redType || 3 == redPacketView.redType) {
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
