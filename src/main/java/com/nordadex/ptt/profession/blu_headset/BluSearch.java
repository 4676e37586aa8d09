/*
 * Runs a classic Bluetooth discovery scan and sorts what it finds into bonded and unbonded device
 * lists for a search listener. startSearchDevice registers a BluSearchReceiver for found and
 * discovery-finished broadcasts, with this object as its callback. It then seeds the bonded list
 * from the adapter's paired devices and starts discovery. Each found device flows from the
 * receiver through onBluSearchFound to the listener. Completion or stopSearchDevice hands both
 * lists to the listener and unregisters the receiver; init must supply the adapter beforehand.
 */
package com.nordadex.ptt.profession.blu_headset;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BluSearch implements BluContracts.OnRcvEvenSeacherCallback {
private List<BluetoothDevice> mBondedList;//配对
private List<BluetoothDevice> mNewList;//未配对
private BluetoothAdapter mBluetoothAdapter;
private BluSearchReceiver bluSearchReceiver;
private BluContracts.OnBluSearchLisenter onBluSearchLisenter;
/**
 * True only while the receiver is registered, so unregSearchReceive never calls unregisterReceiver
 * on an unregistered receiver, which would throw IllegalArgumentException.
 */
private boolean hasNeed2unRegister=false;
/**
 * Set while a running scan is being cancelled; the new pass starts when its finished broadcast arrives.
 */
private boolean restartAfterCancel=false;

/**
 * The lists are emptied only here, and a search appends to them. Call init before each search, or
 * the new results are added to the previous ones; without an adapter, startSearchDevice reports an
 * error.
 */
public void init(BluetoothAdapter bluetoothAdapter) {
    this.mBluetoothAdapter = bluetoothAdapter;
    if (null == mBondedList)
        mBondedList = new ArrayList<>();
    if (null == mNewList)
        mNewList = new ArrayList<>();
    mBondedList.clear();
    mNewList.clear();
}

/**
 * Reuses an existing receiver and points it at the given callback. Every call registers it with
 * the context and sets the flag that allows unregistering.
 */
private void regSearchReceive(Context context,BluContracts.OnRcvEvenSeacherCallback  onRcvEvenSeacherCallback) {
    if (null == bluSearchReceiver)
        bluSearchReceiver = new BluSearchReceiver();
    bluSearchReceiver.setOnRcvEvenSeacherCallback(onRcvEvenSeacherCallback);
    IntentFilter filter = new IntentFilter();
    filter.addAction(BluetoothDevice.ACTION_FOUND);
    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
    context.registerReceiver(bluSearchReceiver, filter);
    hasNeed2unRegister=true;
}

public void unregSearchReceive(Context context) {
    if (hasNeed2unRegister)
        context.unregisterReceiver(bluSearchReceiver);
    hasNeed2unRegister=false;
    bluSearchReceiver = null;
}


public void startSearchDevice(Context context,BluContracts.OnBluSearchLisenter bluSearchLisenter) {
    this.onBluSearchLisenter = bluSearchLisenter;

    if (null == mBluetoothAdapter) {
        // The listener is called without a null check, so the caller must pass a non-null
        // listener.
        bluSearchLisenter.onBluSearchErr();
        return;
    }

    regSearchReceive(context,this);

    // Bonded devices are known before scanning, so they are added at once and handed to
    // onBluSearchStart below.
    mBondedList.addAll(queryBondedDevices());
    // Cancel any running scan first; the fresh pass starts once that scan reports finished.
    restartAfterCancel = mBluetoothAdapter.isDiscovering();
    if (restartAfterCancel) {
        mBluetoothAdapter.cancelDiscovery();
    } else {
        mBluetoothAdapter.startDiscovery();
    }
    // Runs straight after the start or cancel request, with only the bonded list. Newly seen
    // devices arrive later through onBluSearchNew.
    bluSearchLisenter.onBluSearchStart(mBondedList);
}

public void stopSearchDevice(Context context) {
    if (null != mBluetoothAdapter) {
        mBluetoothAdapter.cancelDiscovery();
    }
    // Relies on a listener stored by an earlier startSearchDevice. It reports the lists gathered
    // so far as cancelled and then unregisters, so no completion callback follows.
    onBluSearchLisenter.onBluSearchCancel(mBondedList, mNewList);
    unregSearchReceive(context);
}


public List<BluetoothDevice> queryBondedDevices() {
    List<BluetoothDevice> bondedList = new ArrayList<>();
    if (mBluetoothAdapter==null)
        return bondedList;
    Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
    if (bondedDevices != null && bondedDevices.size() > 0) {
        Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
        while (iterator.hasNext()) {
            BluetoothDevice device = iterator.next();
            bondedList.add(device);
        }

    }
    return bondedList;
}


@Override
public void onBluSearchFound(Context context, Intent intent, BluetoothDevice bluetoothDevice) {
    // Devices still in BOND_BONDING are passed to the listener but go into neither list.
    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
        mNewList.add(bluetoothDevice);
    } else if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
        mBondedList.add(bluetoothDevice);
    }
    if (null != onBluSearchLisenter)
        onBluSearchLisenter.onBluSearchNew(bluetoothDevice);

}

@Override
public void onBluSearchComplete(Context context, Intent intent) {
    if (restartAfterCancel) {
        // The flag is cleared before restarting, so the finished broadcast of the fresh scan
        // counts as the real completion. For example: a scan is running, startSearchDevice cancels
        // it, finished #1 restarts discovery, and finished #2 reports completion.
        restartAfterCancel = false;
        if (null != mBluetoothAdapter)
            mBluetoothAdapter.startDiscovery();
        return;
    }
    if (null != onBluSearchLisenter)
        onBluSearchLisenter.onBluSearchComplete(mBondedList, mNewList);
    unregSearchReceive(context);
}

/**
 * Holds no state besides its callback and forwards only the found and discovery-finished actions
 * to it.
 */
public static class BluSearchReceiver extends BroadcastReceiver {

    BluContracts.OnRcvEvenSeacherCallback onRcvEvenSeacherCallback;

    public void setOnRcvEvenSeacherCallback(BluContracts.OnRcvEvenSeacherCallback onRcvEvenSeacherCallback) {
        this.onRcvEvenSeacherCallback = onRcvEvenSeacherCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            onActionBluFound(context, intent);
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            onActionBluSearchComplete(context, intent);
        }

    }

    protected void onActionBluFound(Context context, Intent intent) {
        BluetoothDevice bluetoothDevice = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (onRcvEvenSeacherCallback != null)
            onRcvEvenSeacherCallback.onBluSearchFound(context, intent, bluetoothDevice);
    }

    protected void onActionBluSearchComplete(Context context, Intent intent) {
        if (onRcvEvenSeacherCallback != null)
            onRcvEvenSeacherCallback.onBluSearchComplete(context, intent);
    }

}
}
