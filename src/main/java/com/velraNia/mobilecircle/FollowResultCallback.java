/*
 * Reloads the profile header after a follow request returns, whatever the result, so the shown
 * relationship is refreshed.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class FollowResultCallback implements ResultCallback2
        {
final FollowClickListener owner;

FollowResultCallback(FollowClickListener owner) {
        this.owner = owner;
        }

@Override
public void onResult(Object result) {
        owner.owner.loadProfile();
        }
        }
