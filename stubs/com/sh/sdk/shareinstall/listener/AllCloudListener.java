// Stand-in for the install-attribution SDK's AllCloudListener.
package com.sh.sdk.shareinstall.listener;

public interface AllCloudListener {
    void onAllCloudFinish();
}
