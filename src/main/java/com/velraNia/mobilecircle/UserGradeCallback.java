/*
 * Receives the partner user detail that updateDLUser requests. It saves the grade and game
 * authority under keys suffixed with the current user name, so each account keeps its own values;
 * user1 gets the key "getUserGradeuser1". The values are saved before hasMembershipGrade decides
 * whether gradeText shows "VIP " plus the grade or is hidden. A null detail changes nothing.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.Setting;
import com.velraNia.newmobiletool.CloudPcHelper;

class UserGradeCallback implements CloudpcSdkProvider.CallBack {
    final CloudComputerView outer;

    UserGradeCallback(CloudComputerView testCloudComputerView) {
        outer = testCloudComputerView;
    }

    @Override
    public void onResult(boolean b, String s, UserDetail gameInfo) {
        if (gameInfo != null) {
            com.miraria.mobiletool.Setting.saveValue(outer.context, "getUserGrade" + Setting.getCurrentUser().getUserName(), gameInfo.getUserGrade());
            com.miraria.mobiletool.Setting.putValue(outer.context, "getUserGradeStatus" + Setting.getCurrentUser().getUserName(), gameInfo.getGameAuthority());

            if (CloudPcHelper.hasMembershipGrade(outer.context)) {
                outer.gradeText.setText("VIP " + gameInfo.getUserGrade());
                outer.gradeText.setVisibility(View.VISIBLE);
            } else {
                outer.gradeText.setVisibility(View.GONE);
            }
        }
    }
}
