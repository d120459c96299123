/*
 * Validates and submits a red packet when the send button is pressed. It reads the amount and
 * count from the shared view, then computes the cost: count × amount for type 1, or the amount
 * alone otherwise. If the cost is above the user's MoBi balance, it opens recharge and stops.
 * Otherwise it rejects a non-positive amount or count with the rule toasts, and only then calls
 * sendRedPacket.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.ixrinix.Setting;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

//提交操作
class SendClickListener implements View.OnClickListener {
    final RedPacketView redPacketView;

    SendClickListener(RedPacketView redPacketView) {
        super();
        this.redPacketView = redPacketView;
    }

    @Override
    public void onClick(View view) {
        //余额不足
        boolean notEnough = false;
        int bean = StringUtils2.toInt(redPacketView.beanInput.getText().toString().trim());
        if(2 == redPacketView.redType){
            // Type 2 always sends one packet, as sendRedPacket also assumes.
            redPacketView.count = 1;
        }else{
            redPacketView.count = StringUtils2.toInt(redPacketView.numberInput.getText().toString().trim());
        }
        int total = bean;
        if(1 == redPacketView.redType){
            total = redPacketView.count * bean;
        }
        // The balance check runs before the positivity checks. For example, 3 packets of 50 beans
        // against a balance of 100 cost 150 and open recharge, even though both inputs are valid.
        if(total > Setting.getUserInfo(redPacketView.context).MoBi){
            notEnough = true;
        }else{
            notEnough = false;
        }
        if (notEnough) {
            if (Launcher.getLauncher(redPacketView.context)!=null)
                Launcher.getLauncher(redPacketView.context).openRecharge();
            return;
        }
        // A zero amount gives a cost of 0, which passes the balance check, so it is caught here
        // instead.
        if(bean <= 0){
            ToastUtils.showLongRes(R.string.red_packets_rule3);
            return;
        }
        if(redPacketView.count <= 0){
            ToastUtils.showLongRes(R.string.red_packets_rule2);
            return;
        }
        //处理网络请求
        redPacketView.sendRedPacket();
    }

}
