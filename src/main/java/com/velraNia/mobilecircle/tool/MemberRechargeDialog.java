/*
 * Shows a membership recharge dialog built from the view_member_recharge layout, with four
 * clickable views whose listeners each call hide on this object before doing their own work. show
 * builds the dialog on first use or after hide, binding a listener to each of the image, close,
 * exchange and upgrade views, and displays it if it is not already showing. hide dismisses it and
 * drops the dialog reference, so the next show builds it again with that call's context and mode.
 */
package com.velraNia.mobilecircle.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;

public class MemberRechargeDialog {
    private View view;
    private Dialog dialog;
    private ImageView rechargeImage;
    private ImageView closeButton;
    private TextView exchangeButton;
    private TextView upgradeButton;

    public void show(Context context, int mode) {
        // While a dialog exists, later calls ignore their context and mode, because the listeners
        // were bound to the values from the call that built it.
        if (this.dialog == null) {
            this.view = LayoutInflater.from(context).inflate(R.layout.view_member_recharge, null);
            this.rechargeImage = (ImageView) this.view.findViewById(R.id.iv_member_recharge);
            this.closeButton = (ImageView) this.view.findViewById(R.id.iv_close);
            this.exchangeButton = (TextView) this.view.findViewById(R.id.tv_exchange_times);
            this.upgradeButton = (TextView) this.view.findViewById(R.id.tv_now_upgrade);
            this.dialog = new Dialog(context, R.style.dialog);
            this.dialog.setCancelable(true);
            // The back key can cancel the dialog, but touches outside it do not.
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.closeOptionsMenu();
            // -2 is WRAP_CONTENT, so the content view takes its natural width and height.
            this.dialog.setContentView(this.view, new ViewGroup.LayoutParams(-2, -2));
            this.rechargeImage.setOnClickListener(new RechargeImageClickListener(this, context));
            this.closeButton.setOnClickListener(new CloseClickListener(this));
            this.exchangeButton.setOnClickListener(new ExchangeClickListener(this, mode, context));
            this.upgradeButton.setOnClickListener(new UpgradeButtonClickListener(this, context));
        }
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void hide() {
        // Only a showing dialog is released; one already closed with the back key keeps its
        // reference and is reused by the next show.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
            this.rechargeImage = null;
        }
    }
}
