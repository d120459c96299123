/*
 * On each callback result, which it ignores, this runs the "new_CircleOfFriends" task for the
 * current user's UserName, but only when MobileApi.isNewDay reports a new day for that same key.
 */
package com.velraNia.mobilecircle;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class CircleOfFriendsFlagCallback implements ResultCallback2 {
   final CollageResultWindow window;

   CircleOfFriendsFlagCallback(CollageResultWindow windowBinders) {
      this.window = windowBinders;
   }

   @Override
   public void onResult(Object result) {
      if(MobileApi.isNewDay(this.window.context, "new_CircleOfFriends")) {
         MobileApi.runTask(this.window.context, Setting.getUserInfo(this.window.context).UserName, "new_CircleOfFriends");
      }

   }
}
