/*
 * Callback for friends and fans page loads: a non-empty result is stored on the view and handed to
 * its handler as message 100; an empty list posts nothing, so the shown list stays as it was.
 */
package com.velraNia.mobilecircle;

import android.os.Message;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.UserEntity;

import java.util.ArrayList;

class FansLoadCallback implements MobileApi.ResultCallback
        {
final FriendsFansView owner;

FansLoadCallback(FriendsFansView owner) {
        this.owner = owner;
        }

@Override
public void onObjectResult(Object result) {
        owner.userList = (ArrayList<UserEntity>) result;
        if (owner.userList.size() > 0) {
        Message msg = new Message();
        msg.what = 100;
        owner.handler.sendMessage(msg);
        }

        }

@Override
public void onMessage(String message) {
        owner.listView.onRefreshComplete();
        }

@Override
public void onFailure(String message) {
        // Rolls back the pull-up increment so the next pull-up asks for the same page again, e.g.
        // a failed page 2 leaves page at 1.
        owner.page--;
        }

@Override
public void onResult(String result) {

        }
        }
