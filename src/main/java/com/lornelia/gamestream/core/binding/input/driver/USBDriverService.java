package com.lornelia.gamestream.core.binding.input.driver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the USB devices that are attached while a stream is bound to it and tells the
 * bound listener when the list changes.
 */
public class USBDriverService extends Service {
    public interface UsbDeviceListener {
        void onUsbDevicesChanged(List<UsbDevice> devices);
    }

    public class UsbDriverBinder extends Binder {
        public void setListener(UsbDeviceListener listener) {
            USBDriverService.this.listener = listener;
            notifyDevices();
        }
    }

    private final UsbDriverBinder binder = new UsbDriverBinder();
    private UsbDeviceListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyDevices();
        }
    };

    private void notifyDevices() {
        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        if (listener == null || manager == null) return;
        listener.onUsbDevicesChanged(new ArrayList<>(manager.getDeviceList().values()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        listener = null;
        super.onDestroy();
    }
}
