/*
 * Handles taps on the exchange price list. A tap on a different row stores that position as the
 * control's selectedIndex, highlights it through priceAdapter, and shows that row's money in
 * tvNeedMoney through the allaccount_money string.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.NewExchangeInfo;

class ExchangeItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangViewControl control;

    ExchangeItemClickListener(ExchangViewControl controlBinder) {
        this.control = controlBinder;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected does nothing, so the adapter and the price text
        // are not touched again.
        if (this.control.selectedIndex != position) {
            this.control.selectedIndex = position;
            this.control.priceAdapter.setSelectedIndex(position);
            // A payType of "Coins" reads the magic-coins price list, and any other value reads the
            // regular list. The adapter position indexes straight into that list, so the list must
            // have at least as many entries as the adapter has rows.
            if (this.control.payType.equals("Coins")) {
                this.control.tvNeedMoney.setText(this.control.context.getString(R.string.allaccount_money, new Object[]{this.control.exchangeInfo.getMagicCoinsPriceInfoList().get(position).getMoney()}));
            } else {
                this.control.tvNeedMoney.setText(this.control.context.getString(R.string.allaccount_money, new Object[]{this.control.exchangeInfo.getPriceInfoList().get(position).getMoney()}));
            }
        }
    }
}
