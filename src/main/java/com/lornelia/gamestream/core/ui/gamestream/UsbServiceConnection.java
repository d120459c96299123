/*
 * Tracks whether the USB driver service is bound, through serviceBound in the shared session
 * state. On connect, the binder is cast to USBDriverService.UsbDriverBinder, which only works for
 * that in-process service. A listener is then set that logs the number of attached devices each
 * time the list changes.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;

import com.lornelia.gamestream.core.binding.input.driver.USBDriverService;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.List;

// Connection to the USB service: marks the service bound and logs the attached devices.
class UsbServiceConnection implements ServiceConnection {
    final SessionRestartState state;

    UsbServiceConnection(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        state.serviceBound = true;
        ((USBDriverService.UsbDriverBinder) service).setListener(new USBDriverService.UsbDeviceListener() {
            @Override
            public void onUsbDevicesChanged(List<UsbDevice> devices) {
                GSLog.info("USB devices: " + devices.size());
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service's process dies, not when the client unbinds, so the
        // flag is cleared here only in that case.
        state.serviceBound = false;
    }
}
