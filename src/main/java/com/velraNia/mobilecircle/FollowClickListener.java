/*
 * Follow button handler for a friend's profile header. After the member check it acts only for a
 * non-empty userId that is not the current user: Relationship 2 or 4 sends a follow request whose
 * callback reloads the profile, 1 or 3 opens the cancel-follow dialog, and any other or missing
 * value does nothing.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;

class FollowClickListener implements View.OnClickListener
        {
final FriendHeadView owner;

FollowClickListener(FriendHeadView owner) {
        this.owner = owner;
        }

@Override
public void onClick(View v) {
        if (Setting.memberExpireDate()) {
        if (!TextUtils.isEmpty(owner.userId) && !Setting.getUserInfo(owner.context).UserName
        .equals(owner.userId)) {
        if (owner.userInfo != null && !TextUtils.isEmpty(owner.userInfo.Relationship) &&
        ("2".equals(owner.userInfo.Relationship) || "4".equals(owner.userInfo.Relationship))) {
        JsonParser.addAttention(owner.context, owner.userId, new FollowResultCallback(this));
        } else if (owner.userInfo != null &&
        !TextUtils.isEmpty(owner.userInfo.Relationship)
        && ("1".equals(owner.userInfo.Relationship) || "3".equals(owner.userInfo
        .Relationship))) {
        owner.showCancelAttentionDialog();
        }
        }
        } else {
        ToolHelper.showLoginTips(owner.context);
        }
        }
        }
