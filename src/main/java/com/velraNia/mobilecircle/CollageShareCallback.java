/*
 * For any result of the share, whatever its value, shows a short toast with the share-completed
 * string from the window's context.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.mobiletool.ToastUtils;

/** The group invitation was shared. */
class CollageShareCallback implements ResultCallback2 {
    final CollageResultWindow window;

    CollageShareCallback(CollageResultWindow window) {
        this.window = window;
    }

    @Override
    public void onResult(Object result) {
        ToastUtils.showShort(window.context.getString(R.string.ssdk_recomm_share_completed));
    }
}
