/*
 * Handles the reply to a QQ show purchase started by QQShowClickListener and reaches the ChatPanel
 * through owner.owner. An object result is read as an XmlDom: any Tips text is shown as a toast. A
 * VerifyResult of 0 stores searchText as the user's QQShowUrl, saves the user info and loads that
 * image into the right avatar view. Both the object-result path and the failure path clear
 * searchText and lastText, so the next purchase starts with no leftover values.
 */
package com.velraNia;

import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.mobiletool.StringUtils2;

class QQShowVerifyCallback implements MobileApi.ResultCallback
{
    QQShowVerifyCallback(QQShowClickListener Iowner)
    {

        owner = Iowner;
    }
    final QQShowClickListener owner;

    @Override
    public void onMessage(String message)
    {

    }

    @Override
    public void onObjectResult(Object obj)
    {
        XmlDom dom = (XmlDom) obj;
        // 1.付费成功，echo显示<Tips>,本地更新头像。
        // 2.付费失败，echo显示<Tips>。
        int verifyResult = StringUtils2.toInt(dom.text("VerifyResult"));
        String dvipApplyResult = StringUtils2.safeString(dom.text("Tips"));

        if (!TextUtils.isEmpty(dvipApplyResult))
        {
            Setting.showToast(owner.owner.context, dvipApplyResult);
        }

        //成功，更新selfInfo
        if (verifyResult == 0)
        {
            int sex = owner.owner.selfInfo == null ? -1 : (owner.owner.context.getString(R.string.male).equals(owner.owner.selfInfo.getSex()) ? 1 : 0);
            // searchText is the part before '^' in the cmd: payload set by CmdEventHandler, used
            // here as the new show URL.
            owner.owner.selfInfo.QQShowUrl = owner.owner.searchText;

            Setting.saveUserInfo(owner.owner.context, owner.owner.selfInfo);

            // An empty searchText is still saved as QQShowUrl above; only the image load is
            // skipped.
            if (!TextUtils.isEmpty(owner.owner.searchText))
            {
                GlideUtils.loadImage(owner.owner.context, owner.owner.searchText, owner.owner.rightAvatarView);
            }
        }

        owner.owner.searchText = "";
        owner.owner.lastText = "";
    }

    @Override
    public void onFailure(String msg)
    {
        // On failure, the pending values are cleared before the error toast is shown.
        owner.owner.searchText = "";
        owner.owner.lastText = "";
        Setting.showToast(owner.owner.context, owner.owner.context.getString(R.string.FindPassFalureSingal));
    }

    @Override
    public void onResult(String data)
    {

    }
}
