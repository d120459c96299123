/*
 * Opens the detail window of a tapped red bag in the received list. The red bag at the row's
 * position supplies the id. When a Launcher is found for the view's context, a RedBagDetailView
 * for that id is opened as a launcher window under the detail title string.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.velraNia.RedBagDetailView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.RedBagEntity;

class ReceivedItemClickListener implements AdapterView.OnItemClickListener {
    final ReceivedRedBagView view;

    ReceivedItemClickListener(ReceivedRedBagView receivedRedBagView) {
        this.view = receivedRedBagView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // list positions are offset by one row
        if (this.view.redBags.get(position - 1) != null) {
            RedBagEntity redBag = this.view.redBags.get(position - 1);
            // The context is also cast to Launcher to get its window params, so this path needs
            // the view to have been built with a Launcher context.
            if (Launcher.getLauncher(this.view.context) != null) {
                Launcher.getLauncher(this.view.context).openWindow(new RedBagDetailView(this.view.context, ((Launcher) this.view.context).getWindowParams(), redBag.getRedBagId()+ ""), "QQRedbagDetail", this.view.context.getString(R.string.qq_redbag_detail), "");
            }
        }
    }
}
