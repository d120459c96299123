/*
 * Opens the homepage of the user who replied in an about-me list row, reaching the context through
 * the row holder's outer view.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.AboutMe;

class UserHomepageClickListener implements View.OnClickListener
        {
final AboutMeListView.ViewHolder holder;
final AboutMe aboutMe;

UserHomepageClickListener(AboutMeListView.ViewHolder holder, AboutMe aboutMe) {
        this.holder = holder;
        this.aboutMe = aboutMe;
        }

@Override
public void onClick(View v) {
        // Tapping your own reply does nothing; the names are compared as exact strings.
        if (!Setting.getUserInfo(holder.outer.context).UserName.equals(aboutMe
        .getReplyUserName())) {
        // The context is cast to Launcher for its window parameters, so it must be a Launcher.
        Launcher.getInstance(holder.outer.context).openWindow(new MobileCircleCardView(holder.outer.context,
        aboutMe.getReplyUserName(),
        ((Launcher) holder.outer.context).getWindowParams()), "FriendViewControl", holder.outer.context.getString(R
        .string.personal_homepage), "");
        }
        }
        }
