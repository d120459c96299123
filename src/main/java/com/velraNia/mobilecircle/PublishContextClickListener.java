/*
 * For a logged-in user, opens a PublishView window named PublishViewControl, titled from
 * publish_dynamic. Logged-out users get the login tip. Unlike the other two publish listeners, it
 * uses its own context field rather than the owner's.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class PublishContextClickListener implements View.OnClickListener {

    final CircleMenuView owner;
    final Context context;

    PublishContextClickListener(CircleMenuView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void onClick(View view) {

        if (Setting.isLoggedIn()) {

            // The null check goes through Launcher.getLauncher, but the window params come from
            // casting context, so context must itself be a Launcher.
            if (Launcher.getLauncher(context) != null) {

                // The third PublishView argument is false here, as it is in both other publish
                // listeners.
                PublishView photoGalleryView = new PublishView(context, ((Launcher) context).getWindowParams(), false);

                Launcher.getLauncher(context).openWindow(photoGalleryView,
                        "PublishViewControl", context.getString(R.string.publish_dynamic), "");
            }

        } else {
            ToolHelper.showLoginTips(context);
        }


    }
}
