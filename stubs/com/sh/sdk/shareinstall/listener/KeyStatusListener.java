// Stand-in for the install-attribution SDK's KeyStatusListener.
package com.sh.sdk.shareinstall.listener;

public interface KeyStatusListener {
    void onSuccess();

    void onFail(String msg);
}
