/*
 * Receives the doGetSessionInfo reply on success, or a DLFailLog for an HTTP error, empty body or
 * network failure.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.SessionInfoRes;

public interface OnGetSessionInfoListener {
    void onGetSessionInfoSuccess(SessionInfoRes sessionInfoRes);

    void onGetSessionInfoFailed(DLFailLog dlFailLog);
}
