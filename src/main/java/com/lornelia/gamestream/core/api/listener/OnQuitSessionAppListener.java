package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionAppRes;

public interface OnQuitSessionAppListener {
    void onQuitSessionAppSuccess(QuitSessionAppRes quitSessionAppRes);

    void onQuitSessionAppFailed(DLFailLog dlFailLog);
}
