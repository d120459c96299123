/*
 * Stores the UserInfo from an object result as the ChatPanel's friendInfo, clears loadingFlag and
 * calls refreshHeader with it, so in effect the call is refreshHeader(false). Message, failure and
 * string results are ignored.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.data.UserInfo;

class UserInfoCallback3 implements MobileApi.ResultCallback
{
    UserInfoCallback3(ChatPanel Iowner)
    {
        owner = Iowner;
    }
    final ChatPanel owner;

    @Override
    public void onMessage(String message)
    {
    }

    @Override
    public void onFailure(String msg)
    {
    }

    @Override
    public void onResult(String data)
    {
    }

    @Override
    public void onObjectResult(Object result)
    {

        UserInfo userInfo = (UserInfo) result;
        owner.friendInfo = userInfo;
        owner.loadingFlag = false;
        owner.refreshHeader(owner.loadingFlag);
    }
}
