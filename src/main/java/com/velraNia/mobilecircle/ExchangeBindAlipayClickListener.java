/*
 * Dialog button that opens the Alipay binding window and then notifies the launcher through the
 * exchange controller.
 */
package com.velraNia.mobilecircle;

import android.content.DialogInterface;

import com.velraNia.BindAlipayView;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class ExchangeBindAlipayClickListener implements DialogInterface.OnClickListener {
    final ExchangViewControl control;

    ExchangeBindAlipayClickListener(ExchangViewControl exchangViewControl) {
        this.control = exchangViewControl;
    }

    /**
     * The controller's context must be a Launcher, because it is cast both to open the window and
     * to fetch the window layout params; the window is keyed "MobileBindAlipay" and titled with
     * the binding_Alipay string.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Launcher) this.control.context).openWindow(new BindAlipayView(this.control.context, ((Launcher) this.control.context).getWindowLayoutParams()), "MobileBindAlipay", this.control.context.getString(R.string.binding_Alipay), "");
        this.control.notifyLauncher();
    }
}
