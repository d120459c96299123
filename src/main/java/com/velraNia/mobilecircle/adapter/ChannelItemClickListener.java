/*
 * Click handler for one cell of ChannelPageAdapter. Each instance holds the adapter and the
 * ChannelItem bound to that cell. A click either opens the channel management window or passes the
 * item's code to the adapter's action dispatcher.
 */
package com.velraNia.mobilecircle.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.ChannelWindow;
import com.velraNia.mobilecircle.entity.ChannelItem;

class ChannelItemClickListener implements View.OnClickListener {
    final ChannelPageAdapter owner;

    final ChannelItem item;

    ChannelItemClickListener(ChannelPageAdapter owner, ChannelItem channelItem) {
        this.owner = owner;
        this.item = channelItem;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        // Items whose selected value is 2 are the ones ChannelPageAdapter draws as "more". Such an
        // item opens ChannelWindow in a Launcher window; any other item runs handleMenuAction with
        // its code.
        if (this.item.getSelected()==2) {
            ChannelWindow redControl = new ChannelWindow(this.owner.context, ((Launcher) this.owner.context).getWindowParams());
            ((Launcher) this.owner.context).openWindow(redControl, "ChannelViewControl", this.owner.context.getString(R.string.Custom_management), "");
        } else {
            this.owner.handleMenuAction(this.item.getCode());
        }
    }
}
