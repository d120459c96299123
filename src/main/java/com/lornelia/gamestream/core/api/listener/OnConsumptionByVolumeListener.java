/*
 * Receives the doConsumptionByVolume reply on success, or a DLFailLog for an HTTP error, empty
 * body or network failure.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.ConsumptionByVolumeRes;

public interface OnConsumptionByVolumeListener {
    void onConsumptionByVolumeSuccess(ConsumptionByVolumeRes consumptionByVolumeRes);

    void onConsumptionByVolumeFailed(DLFailLog dlFailLog);
}
