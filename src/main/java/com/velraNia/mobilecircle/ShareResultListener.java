/*
 * Share result handler that reacts only to a completed share, by calling the owner's inviteFriend.
 * Cancelled and failed shares are ignored.
 */
package com.velraNia.mobilecircle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {
    final TaskDetailView owner;

    ShareResultListener(TaskDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {
        owner.inviteFriend();
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
    }
}
