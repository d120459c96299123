// Stand-in for the install-attribution SDK's AppGetInfoListener.
package com.sh.sdk.shareinstall.listener;

public interface AppGetInfoListener {
    void onGetInfoFinish(String info);
}
