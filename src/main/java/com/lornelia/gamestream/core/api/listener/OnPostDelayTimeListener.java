package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.PostDelayTimeRes;

public interface OnPostDelayTimeListener {
    void onPostDelayTimeSuccess(PostDelayTimeRes postDelayTimeRes);

    void onPostDelayTimeFailed(DLFailLog dlFailLog);
}
