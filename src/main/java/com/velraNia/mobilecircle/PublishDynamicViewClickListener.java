/*
 * Builds the same PublishViewControl window as PublishDynamicClickListener for logged-in users,
 * using the owner's context, and shows the login tip otherwise.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class PublishDynamicViewClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    PublishDynamicViewClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {

        if (Setting.isLoggedIn()) {

            if (Launcher.getLauncher(owner.context) != null) {

                // The PublishView is built inline with the cast Launcher's window params and
                // false, so owner.context must be a Launcher. If no launcher is found, the click
                // does nothing.
                Launcher.getLauncher(owner.context).openWindow(
                        new PublishView(owner.context,
                                ((Launcher) owner.context)
                                        .getWindowParams(), false),
                        "PublishViewControl",
                        owner.context.getString(R.string.publish_dynamic),
                        "");

            }

        } else {
            ToolHelper.showLoginTips(owner.context);
        }
    }
}
