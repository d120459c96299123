package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;

public interface OnGetTimeOffListener {
    void onGetTimeOffSuccess(GetTimeOffRes getTimeOffRes);

    void onGetTimeOffFailed(DLFailLog dlFailLog);
}
