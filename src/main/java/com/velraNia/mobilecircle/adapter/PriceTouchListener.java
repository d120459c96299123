/*
 * Makes touching the custom price field select its entry, then copies the field's parsed text into
 * the entry's real price, posts the entry on the default EventBus and asks for the soft keyboard.
 * Returning false leaves the touch to the EditText's own handling, so focus and cursor placement
 * still happen.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.mobilecircle.entity.RechargeInfo;
import com.velraNia.mobilecircle.tool.StringUtils;
import com.velraNia.newmobiletool.JsonParser;

import org.greenrobot.eventbus.EventBus;

class PriceTouchListener implements View.OnTouchListener {
    final RechargeAdapter adapter;
    final RechargeInfo.RechargeListBean item;
    final RechargeAdapter.InputHolder holder;

    PriceTouchListener(RechargeAdapter rechargeAdapter, RechargeInfo.RechargeListBean item, RechargeAdapter.InputHolder inputHolder) {
        this.adapter = rechargeAdapter;
        this.item = item;
        this.holder = inputHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // onTouch runs for every motion event of a gesture (down, moves, up). This check limits
        // the reselect and redraw to the first event, while the price is posted again on each one.
        if (!item.isSelected()) {

            for (RechargeInfo.RechargeListBean item : adapter.items) {
                item.setSelected(false);
            }
            item.setSelected(!item.isSelected());

            adapter.notifyDataSetChanged();
        }

        item.setRealPrice(StringUtils.parseNumber(holder.priceInput.getText().toString()));
        EventBus.getDefault().post(item);
        JsonParser.showSoftInput(holder.priceInput, adapter.context);

        return false;
    }
}
