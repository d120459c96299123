/*
 * Follows the same flow as PublishContextClickListener but reads the context from the owner:
 * logged-in users get a PublishView window and everyone else gets the login tip.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class PublishDynamicClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    PublishDynamicClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {

        if (Setting.isLoggedIn()) {

            // When no launcher is found, the click does nothing and no tip is shown.
            if (Launcher.getLauncher(owner.context) != null) {

                // Casting owner.context for the window params requires it to be a Launcher
                // instance.
                PublishView photoGalleryView = new PublishView(owner.context, ((Launcher) owner.context).getWindowParams(), false);

                Launcher.getLauncher(owner.context).openWindow(photoGalleryView,
                        "PublishViewControl", owner.context.getString(R.string.publish_dynamic), "");
            }

        } else {
            ToolHelper.showLoginTips(owner.context);
        }


    }
}
