/*
 * Keeps a recharge entry's real price in step with the custom price field. On every text change it
 * parses the field's whole text with StringUtils.parseNumber, stores the result on the entry and
 * posts the entry on the default EventBus. RechargeAdapter.bindInput removes the previous watcher
 * before adding a new one, so only the entry bound last receives input.
 */
package com.velraNia.mobilecircle.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.velraNia.mobilecircle.entity.RechargeInfo;
import com.velraNia.mobilecircle.tool.StringUtils;

import org.greenrobot.eventbus.EventBus;

class PriceTextWatcher implements TextWatcher {
    final RechargeAdapter adapter;
    final RechargeInfo.RechargeListBean item;
    final RechargeAdapter.InputHolder holder;

    PriceTextWatcher(RechargeAdapter rechargeAdapter, RechargeInfo.RechargeListBean item, RechargeAdapter.InputHolder inputHolder) {
        this.adapter = rechargeAdapter;
        this.item = item;
        this.holder = inputHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        item.setRealPrice(StringUtils.parseNumber(holder.priceInput.getText().toString()));
        EventBus.getDefault().post(item);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
