// Stand-in for the UVC camera library's USBMonitor: USB attach, detach and permission through UsbManager, reported on the main thread.
package com.serenegiant.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class USBMonitor {
    private static final String ACTION_USB_PERMISSION = "com.serenegiant.USB_PERMISSION";

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    /**
     * An opened USB device; the camera is attached to it.
     */
    public static final class UsbControlBlock {
        /**
         * Only a closed flag is held here; the library's UsbControlBlock opens a connection to the
         * device through UsbManager and closes that connection when it is closed.
         */
        private boolean closed;

        public synchronized boolean isClosed() {
            return closed;
        }

        public synchronized void close() {
            closed = true;
        }
    }

    private final Context context;
    private final OnDeviceConnectListener listener;
    private final UsbManager usbManager;
    /**
     * Listener calls are posted to the main thread here, whereas the library's USBMonitor runs
     * them on a worker thread of its own.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, UsbControlBlock> ctrlBlocks = new HashMap<>();
    private boolean registered;
    private boolean destroyed;

    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    connect(device);
                } else {
                    listener.onCancel(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                listener.onAttach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbControlBlock ctrlBlock;
                synchronized (USBMonitor.this) {
                    ctrlBlock = ctrlBlocks.remove(device.getDeviceName());
                }
                if (ctrlBlock != null) {
                    ctrlBlock.close();
                    listener.onDisconnect(device, ctrlBlock);
                }
                listener.onDettach(device);
            }
        }
    };

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.context = context;
        this.listener = listener;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * Devices already plugged in are reported as attached.
     */
    public synchronized void register() throws IllegalStateException {
        if (destroyed) {
            throw new IllegalStateException("already destroyed");
        }
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(usbReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, filter);
        }
        registered = true;
        // Devices already plugged in are reported once, at registration; the library instead keeps
        // checking the device list on its worker thread.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            handler.post(() -> listener.onAttach(device));
        }
    }

    public synchronized void unregister() throws IllegalStateException {
        if (destroyed) {
            throw new IllegalStateException("already destroyed");
        }
        if (registered) {
            registered = false;
            context.unregisterReceiver(usbReceiver);
        }
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    public List<UsbDevice> getDeviceList(DeviceFilter filter) {
        List<UsbDevice> devices = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (filter == null || (filter.matches(device) && !filter.isExclude)) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * With permission already held the device connects at once; otherwise the system asks the user
     * and the answer arrives through the receiver.
     */
    public void requestPermission(UsbDevice device) {
        if (usbManager.hasPermission(device)) {
            handler.post(() -> connect(device));
            return;
        }
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
    }

    public synchronized void destroy() {
        if (registered) {
            unregister();
        }
        for (UsbControlBlock ctrlBlock : ctrlBlocks.values()) {
            ctrlBlock.close();
        }
        ctrlBlocks.clear();
        destroyed = true;
    }

    private void connect(UsbDevice device) {
        UsbControlBlock ctrlBlock;
        boolean createNew;
        synchronized (this) {
            if (destroyed) {
                return;
            }
            ctrlBlock = ctrlBlocks.get(device.getDeviceName());
            createNew = ctrlBlock == null;
            if (createNew) {
                ctrlBlock = new UsbControlBlock();
                ctrlBlocks.put(device.getDeviceName(), ctrlBlock);
            }
        }
        listener.onConnect(device, ctrlBlock, createNew);
    }
}
