/*
 * Trade callback: both outcomes end in a short Toast on the tab's context, with no other state
 * changed.
 */
package com.velraNia.mobilecircle;

import android.widget.Toast;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/**
 * Receives the outcome of a trade flow started by the Taobao tab and reports it as a short
 * toast on that window's context.
 */
class TaobaoTradeCallback implements AlibcTradeCallback
{
  final TaobaoTabView taobaoWnd;

  TaobaoTradeCallback(TaobaoTabView taobaoWnd)
  {
    this.taobaoWnd = taobaoWnd;
  }

  public void onFailure(int code, String message)
  {
    // Concatenating with an empty string turns a null message into the text null rather than
    // failing.
    Toast.makeText(this.taobaoWnd.context, "" + message, Toast.LENGTH_SHORT).show();
  }

  /**
   * For payment results the toast appends payResult.paySuccessOrders as text after the fixed
   * message.
   */
  public void onTradeSuccess(AlibcTradeResult result)
  {
    // Only cart and payment results show a message; any other success type is silently ignored.
    if (result.resultType.equals(AlibcResultType.TYPECART))
      Toast.makeText(this.taobaoWnd.context, "加购成功", Toast.LENGTH_SHORT).show();
    else if (result.resultType.equals(AlibcResultType.TYPEPAY))
      Toast.makeText(this.taobaoWnd.context, "支付成功,成功订单号为" + result.payResult.paySuccessOrders, Toast.LENGTH_SHORT).show();
  }
}
