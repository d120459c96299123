/*
 * Shows a short toast for the outcome of a trade flow. A cart result and a payment result each get
 * their own message, the payment one with the successful orders, and other result types are
 * silent.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

final class TradeResultCallback2 implements AlibcTradeCallback {
    final Context context;

    TradeResultCallback2(Context context) {
        this.context = context;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        if (tradeResult.resultType.equals(AlibcResultType.TYPECART)) {
            Toast.makeText(context, "加购成功", Toast.LENGTH_SHORT).show();
        } else if (tradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
            Toast.makeText(context, "支付成功,成功订单号为" + tradeResult.payResult.paySuccessOrders,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // The empty-string concatenation makes a null message display as "null" rather than throw.
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
