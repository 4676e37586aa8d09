/*
 * Reports the signal strength and presence of two SIM slots to registered listeners. init removes
 * any earlier listeners and then, on Android 7 and later, looks up the active subscription of each
 * slot and adds a PhoneStateListener for each slot that has one. Signal changes are converted to a
 * level and dBm and passed to a copy of the listener list; service changes update the presence
 * flags and report both of them. managers and phoneListeners are parallel lists, and stop uses
 * them to unregister everything.
 */
package com.nordadex.ptt.profession.sim;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Signal strength of both SIM cards of a dual-SIM phone: one PhoneStateListener per SIM slot, each
 * on the TelephonyManager of that slot's subscription (Android 7 and later; before that only the
 * default SIM is heard, as SIM 1).
 */
public class SignalStrengthsHandler {

    public enum SimCard {
        SIM_CARD_1, SIM_CARD_2
    }

    public interface OnSignalStrengthsChangedListener {
        void onSignalStrengthsChanged(SimCard simCard, int level, int dBm);

        void onSimStateChanged(boolean isSim1Exist, boolean isSim2Exist);
    }

    private static SignalStrengthsHandler instance;

    private final List<OnSignalStrengthsChangedListener> listeners = new ArrayList<>();
    /**
     * This list is index-matched with phoneListeners: entry i was registered with listener i.
     */
    private final List<TelephonyManager> managers = new ArrayList<>();
    private final List<PhoneStateListener> phoneListeners = new ArrayList<>();
    /**
     * init and the service-state callbacks both write these flags.
     */
    private boolean sim1Exist;
    private boolean sim2Exist;

    /**
     * Creates the single shared instance on the first call.
     */
    public static SignalStrengthsHandler getInstance() {
        if (instance == null) {
            synchronized (SignalStrengthsHandler.class) {
                if (instance == null) {
                    instance = new SignalStrengthsHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Starts listening on the two slots; a second call first stops the listeners of the first.
     */
    public synchronized void init(Context context, int slotIdSim1, int slotIdSim2) {
        // Calling stop first keeps a repeated init from leaving the old slot listeners registered.
        stop();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager, init returns with no listeners and sends no SIM-state
        // notice.
        if (tm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            // A slot with no active subscription is marked absent and gets no listener.
            sim1Exist = listenSlot(tm, sm, slotIdSim1, SimCard.SIM_CARD_1);
            sim2Exist = listenSlot(tm, sm, slotIdSim2, SimCard.SIM_CARD_2);
        } else {
            listen(tm, SimCard.SIM_CARD_1);
            // Before Android 7, a SIM counts as present only when it is in SIM_STATE_READY.
            sim1Exist = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
            sim2Exist = false;
        }
        notifySimState();
    }

    @android.annotation.TargetApi(Build.VERSION_CODES.N)
    private boolean listenSlot(TelephonyManager tm, SubscriptionManager sm, int slotId, SimCard simCard) {
        // A negative slot id turns that card off.
        if (sm == null || slotId < 0) {
            return false;
        }
        SubscriptionInfo info;
        try {
            info = sm.getActiveSubscriptionInfoForSimSlotIndex(slotId);
        } catch (SecurityException e) {
            return false;
        }
        if (info == null) {
            return false;
        }
        // createForSubscriptionId returns a manager bound to that slot's subscription, so each
        // listener hears only its own SIM.
        listen(tm.createForSubscriptionId(info.getSubscriptionId()), simCard);
        return true;
    }

    private void listen(TelephonyManager tm, final SimCard simCard) {
        PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                int level = SignalStrengthManage.getLevelBy(signalStrength);
                int dBm = SignalStrengthManage.getSignalStrengthDBM(signalStrength);
                // The loop runs over a copy, so a listener that unregisters during the callback
                // does not break it.
                for (OnSignalStrengthsChangedListener l : copyListeners()) {
                    l.onSignalStrengthsChanged(simCard, level, dBm);
                }
            }

            @Override
            public void onServiceStateChanged(ServiceState serviceState) {
                // Any state other than power-off counts as present, including out of service.
                boolean exist = serviceState.getState() != ServiceState.STATE_POWER_OFF;
                if (simCard == SimCard.SIM_CARD_1) {
                    sim1Exist = exist;
                } else {
                    sim2Exist = exist;
                }
                // Both flags are reported on every service-state change, even when neither flag
                // has changed.
                notifySimState();
            }
        };
        tm.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
        managers.add(tm);
        phoneListeners.add(listener);
    }

    private void notifySimState() {
        for (OnSignalStrengthsChangedListener l : copyListeners()) {
            l.onSimStateChanged(sim1Exist, sim2Exist);
        }
    }

    /**
     * The copy is taken under the lock, and the loop over it then runs outside the lock.
     */
    private synchronized List<OnSignalStrengthsChangedListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    /**
     * Stops every slot listener.
     */
    public synchronized void stop() {
        for (int i = 0; i < managers.size(); i++) {
            // LISTEN_NONE removes the registration made for the listener at the same index.
            managers.get(i).listen(phoneListeners.get(i), PhoneStateListener.LISTEN_NONE);
        }
        managers.clear();
        phoneListeners.clear();
    }

    public synchronized void registerOnSignalStrengthsChangedListener(OnSignalStrengthsChangedListener listener) {
        // Null listeners and listeners that are already registered are ignored, so each listener
        // is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterOnSignalStrengthsChangedListener(OnSignalStrengthsChangedListener listener) {
        listeners.remove(listener);
    }
}
