/*
 * Handles the server's reply to an unfollow request from the friend header: on success it shows a
 * toast, moves the cached relationship code to its post-unfollow value, redraws the follow button,
 * reloads the profile and refreshes the friends and fans lists.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.AttentationResultEntity;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.mobiletool.ToastUtils;

class CancelAttentionCallback implements MobileApi.ResultCallback {
    final FriendHeadView view;

    CancelAttentionCallback(FriendHeadView friendHeadView) {
        this.view = friendHeadView;
    }

    @Override
    public void onResult(String text) {
    }

    @Override
    public void onMessage(String text) {
    }

    @Override
    public void onFailure(String text) {
    }

    @Override
    public void onObjectResult(Object data) {
        // The cast expects MobileApi to deliver an AttentationResultEntity here, and a success
        // value other than 1 ends the call without any feedback.
        AttentationResultEntity result = (AttentationResultEntity) data;
        if (1 == result.getSuccess()) {
            ToastUtils.showLongRes(R.string.cancle_attention_success);
            // Example: code "3" becomes "2" and "1" becomes "4"; any other code is left alone, but
            // the profile is still reloaded.
            if (this.view.userInfo.Relationship.equals("1")) {
                this.view.userInfo.Relationship = "4";
                this.view.updateFollowButton("4");
            } else if (this.view.userInfo.Relationship.equals("3")) {
                this.view.userInfo.Relationship = "2";
                this.view.updateFollowButton("2");
            }

            this.view.loadProfile();
            ToolHelper.refreshFriendsAndFans(this.view.context);
        }

    }
}
