/*
 * Handles the commit button of the gift exchange view: when Setting.memberExpireDate() returns
 * false it shows login tips and stops, otherwise it runs the view's submitExchange check and
 * request.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ExchangeCommitClickListener implements View.OnClickListener
        {
final GiftsExchangeView owner;

ExchangeCommitClickListener(GiftsExchangeView owner) {
        this.owner = owner;
        }

@Override
public void onClick(View v) {
        if (!Setting.memberExpireDate()) {
        ToolHelper.showLoginTips(owner.context);
        return;
        }

        owner.submitExchange();

        }
        }
