/*
 * Shares the help page link to the Wechat.NAME platform and gives WechatGroupShareCallback this
 * listener, through which the callback reaches the owner's context.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

import com.velraNia.R;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;

/**
 * 分享到微信好友
 */
class ShareWechatFriendsListener implements View.OnClickListener {
    final InviteApprenticeView owner;

    ShareWechatFriendsListener(InviteApprenticeView inviteView) {
        owner = inviteView;
    }

    @Override
    public void onClick(View v) {
        // The host comes from Setting.hostOf with a fixed path appended, and appendShareParams
        // adds the context's share parameters before the link is sent.
        ToolHelper.shareContent(owner.context, JsonParser.appendShareParams(owner.context, Setting.hostOf("http://www.invite-host.example/") + "api/makemoney/help/index.aspx"),
                owner.context.getString(R.string.share_teacher_title), owner.context.getString(R.string.share_teacher_text), Wechat.NAME, new WechatGroupShareCallback(this));
    }
}
