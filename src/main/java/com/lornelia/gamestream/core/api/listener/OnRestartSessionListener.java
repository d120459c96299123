package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.RestartSessionRes;

public interface OnRestartSessionListener {
    void onRestartSessionSuccess(RestartSessionRes restartSessionRes);

    void onRestartSessionFailed(DLFailLog dlFailLog);
}
