/*
 * Shares the same help page link, title and text as the other share entries, but targets
 * WechatMoments.NAME and reports completion through MomentsShareCallback.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.velraNia.R;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;

/**
 * 分享到朋友圈
 */
class ShareTeacherMomentsListener implements View.OnClickListener {
    final InviteApprenticeView owner;

    ShareTeacherMomentsListener(InviteApprenticeView inviteView) {
        owner = inviteView;
    }

    @Override
    public void onClick(View v) {
        // The callback reaches owner.context through its parent field, which is why this listener
        // instance is handed to it.
        ToolHelper.shareContent(owner.context,
                JsonParser.appendShareParams(owner.context, Setting.hostOf("http://www.invite-host.example/") + "api/makemoney/help/index.aspx"),
                owner.context.getString(R.string.share_teacher_title), owner.context.getString(R.string.share_teacher_text), WechatMoments.NAME, new MomentsShareCallback(this));
    }
}
