package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.Setting;

/**
 * Opens the profile window of the tapped user.
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener
        {
final FriendsFansView owner;

FriendItemClickListener(FriendsFansView owner) {
        this.owner = owner;
        }

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Setting.isLoggedIn()) {
        // position - 1 skips the pull-to-refresh header row, so position 1 maps to item 0. The
        // header itself gives -1, and get(-1) would throw. Tapping your own entry does nothing.
        if (owner.userItems != null && position > 0 && owner.userItems.size() > position - 1 && !Setting
        .getUserInfo(owner.context)
        .UserName.equals(owner.userItems.get(position - 1).getName())) {
        Launcher.getInstance(owner.context).openWindow(new MobileCircleCardView(owner.context, owner
        .userItems.get(position - 1).getName(), ((Launcher) owner.context).getWindowParams()), "FriendViewControl",
        owner.context
        .getString(R.string.personal_homepage), "");
        }
        } else {
        ToolHelper.showLoginTips(owner.context);
        }
        }
        }
