/*
 * Callback for search loads: every result, even an empty list, is stored on the view and posted as
 * message 100, and onMessage dismisses the search loading dialog and ends the refresh animation.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.UserEntity;

import java.util.ArrayList;

class FriendsLoadCallback implements MobileApi.ResultCallback
        {
final FriendsFansView owner;

FriendsLoadCallback(FriendsFansView owner) {
        this.owner = owner;
        }

@Override
public void onObjectResult(Object result) {
        owner.userList = (ArrayList<UserEntity>) result;
        Message msg = new Message();
        msg.what = 100;
        owner.handler.sendMessage(msg);
        }

@Override
public void onMessage(String message) {
        if (owner.loadingDialog != null) {
        owner.loadingDialog.dismiss();
        owner.loadingDialog = null;
        }
        owner.listView.onRefreshComplete();
        }

@Override
public void onFailure(String message) {
        // Undoes the page increment of a pull-up, so a retry requests the same page, e.g. a failed
        // page 3 leaves page at 2.
        owner.page--;
        }

@Override
public void onResult(String result) {

        }
        }
