/*
 * Last step of the room-member chain: a non-null string result is saved in ConfigPrefs, and null
 * is ignored. Account "a1" with room "r9" gives the key "listMimcMembera1r9".
 */
package com.velraNia.control;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.ConfigPrefs;

class MimcMemberSaveCallback implements ResultCallback2 {
    final RoomMemberAddCallback outer;

    MimcMemberSaveCallback(RoomMemberAddCallback callback) {
        this.outer = callback;
    }

    @Override
    public void onResult(Object result) {
        if(result != null){
            String members = (String)result;
            String data = members;
            // cache the room's member list per account and room
            ConfigPrefs.saveString(outer.outer.outer.context, "listMimcMember" + Setting.currentAccount + outer.outer.outer.roomId, data);
        }
    }
}
