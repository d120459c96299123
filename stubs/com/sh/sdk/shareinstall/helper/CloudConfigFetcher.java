// Stand-in for the install-attribution SDK's cloud config fetch. No attribution service is reachable
// here: the config never becomes ready, and the listeners hear that the fetch is over.
package com.sh.sdk.shareinstall.helper;

import android.content.Context;

import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AllCloudListener;
import com.sh.sdk.shareinstall.listener.CloudListener;
import com.sh.sdk.shareinstall.status.SdkStatus;

public class CloudConfigFetcher {
    public CloudConfigFetcher(Context context) {
    }

    public void fetchConfig(CloudListener listener) {
        SdkStatus.cloudReady = false;
        listener.onGetCloudFinish();
        AllCloudListener all = ShareInstall.getInstance().getAllCloudListener();
        if (all != null) {
            all.onAllCloudFinish();
        }
    }
}
