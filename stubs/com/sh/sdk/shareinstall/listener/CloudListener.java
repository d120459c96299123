// Stand-in for the install-attribution SDK's CloudListener.
package com.sh.sdk.shareinstall.listener;

public interface CloudListener {
    void onGetCloudFinish();
}
