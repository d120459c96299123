/*
 * Opens a map marker page for the friend's position: the URL carries the stored latitude and
 * longitude, the nickname or, when that is empty, the user name as title, and the location as
 * address, and it is opened in nobar mode.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class MapMarkerClickListener implements View.OnClickListener
        {
final FriendHeadView owner;

MapMarkerClickListener(FriendHeadView owner) {
        this.owner = owner;
        }

@Override
public void onClick(View v) {
        // Needs owner.userInfo to be loaded, since its fields are read without a null check.
        JsonParser.openUrl(owner.context, "http://apis.map.qq.com/tools/poimarker?type=0&marker" +
        "=coord:" +
        owner.userInfo.Latitude + "," + owner.userInfo.Lontitude + ";title:" + (TextUtils
        .isEmpty(owner.userInfo.NickName) ? owner.userInfo.UserName : owner.userInfo.NickName)
        + ";addr:" + owner.userInfo.Location + "&key=YOUR_MAP_KEY&refer" +
        "er=示例应用", "nobar");
        }
        }
