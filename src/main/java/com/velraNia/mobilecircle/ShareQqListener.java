/*
 * Shares the help page link, with share parameters appended, to the QQ.NAME platform through
 * ToolHelper.shareContent, using the teacher share title and text.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import android.view.View;

import cn.sharesdk.tencent.qq.QQ;

import com.velraNia.R;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;

class ShareQqListener implements View.OnClickListener {
    final InviteApprenticeView owner;

    ShareQqListener(InviteApprenticeView inviteView) {
        owner = inviteView;
    }

    @Override
    public void onClick(View v) {
        // No result callback is passed, so unlike the moments and friends shares, no daily task is
        // reported.
        ToolHelper.shareContent(owner.context, JsonParser.appendShareParams(owner.context, Setting.hostOf("http://www.invite-host.example/") + "api/makemoney/help/index.aspx"),
                owner.context.getString(R.string.share_teacher_title), owner.context.getString(R.string.share_teacher_text), QQ.NAME, null);
    }
}
