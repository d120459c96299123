/*
 * Handles clicks on the need-coins link by passing the view's context to
 * CloudPcHelper.openGetBeans, so the user can obtain more beans.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.newmobiletool.CloudPcHelper;

//获取魔豆
class RedPacketRulesListener implements View.OnClickListener {
    final RedPacketView redPacketView;

    RedPacketRulesListener(RedPacketView redPacketView) {
        super();
        this.redPacketView = redPacketView;
    }

    @Override
    public void onClick(View view) {
        CloudPcHelper.openGetBeans(redPacketView.context);
    }

}
