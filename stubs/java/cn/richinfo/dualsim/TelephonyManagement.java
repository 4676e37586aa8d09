// Stand-in for a device maker's dual-SIM API: reads each SIM slot from Android's subscription service and keeps what it read.
package cn.richinfo.dualsim;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

public class TelephonyManagement {
    private static TelephonyManagement sInstance = null;

    private TelephonyInfo mTelephonyInfo = null;

    public static synchronized TelephonyManagement getInstance() {
        if (sInstance == null) {
            sInstance = new TelephonyManagement();
        }
        return sInstance;
    }

    /**
     * Reads the active SIMs of slots 0 and 1 and the data SIM again. Without the phone state
     * permission nothing is known, and every slot reads -1.
     */
    public synchronized void updateTelephonyInfo(Context context) {
        TelephonyInfo info = new TelephonyInfo();
        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            List<SubscriptionInfo> subscriptions = subscriptionManager == null ? null : subscriptionManager.getActiveSubscriptionInfoList();
            int dataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
            if (subscriptions != null) {
                for (SubscriptionInfo subscription : subscriptions) {
                    int slot = subscription.getSimSlotIndex();
                    int subId = subscription.getSubscriptionId();
                    int state = telephonyManager.getSimState(slot);
                    String operator = telephonyManager.createForSubscriptionId(subId).getSimOperator();
                    if (slot == 0) {
                        info.slotIdSIM1 = slot;
                        info.subIdSIM1 = subId;
                        info.stateSIM1 = state;
                        info.operatorSIM1 = operator;
                    } else if (slot == 1) {
                        info.slotIdSIM2 = slot;
                        info.subIdSIM2 = subId;
                        info.stateSIM2 = state;
                        info.operatorSIM2 = operator;
                    }
                    if (subId == dataSubId) {
                        info.defaultDataSlotId = slot;
                    }
                }
            }
        } catch (SecurityException e) {
            info = new TelephonyInfo();
        }
        mTelephonyInfo = info;
    }

    /**
     * What the last update read; the first call reads it.
     */
    public synchronized TelephonyInfo getTelephonyInfo(Context context) {
        if (mTelephonyInfo == null) {
            updateTelephonyInfo(context);
        }
        return mTelephonyInfo;
    }

    /**
     * The SIMs of slots 0 and 1; -1 marks a slot without an active SIM.
     */
    public static class TelephonyInfo {
        int slotIdSIM1 = -1;
        int slotIdSIM2 = -1;
        int subIdSIM1 = -1;
        int subIdSIM2 = -1;
        int stateSIM1 = TelephonyManager.SIM_STATE_UNKNOWN;
        int stateSIM2 = TelephonyManager.SIM_STATE_UNKNOWN;
        String operatorSIM1 = null;
        String operatorSIM2 = null;
        int defaultDataSlotId = -1;

        public int getSlotIdSIM1() {
            return slotIdSIM1;
        }

        public int getSlotIdSIM2() {
            return slotIdSIM2;
        }

        /**
         * A TelephonyManager.SIM_STATE_* value.
         */
        public int getStateSIM1() {
            return stateSIM1;
        }

        public int getStateSIM2() {
            return stateSIM2;
        }

        public int getDefaultDataSlotId() {
            return defaultDataSlotId;
        }

        public int getSIMCount() {
            return (slotIdSIM1 != -1 ? 1 : 0) + (slotIdSIM2 != -1 ? 1 : 0);
        }

        /**
         * The SIM's operator code (MCC and MNC), or null for a slot without a SIM.
         */
        public String getOperatorBySlotId(int slotId) {
            if (slotId != -1 && slotId == slotIdSIM1) {
                return operatorSIM1;
            } else if (slotId != -1 && slotId == slotIdSIM2) {
                return operatorSIM2;
            }
            return null;
        }

        /**
         * The subscription id of the slot's SIM, or -1.
         */
        public int getSubId(int slotId) {
            if (slotId != -1 && slotId == slotIdSIM1) {
                return subIdSIM1;
            } else if (slotId != -1 && slotId == slotIdSIM2) {
                return subIdSIM2;
            }
            return -1;
        }

        @Override
        public String toString() {
            return "TelephonyInfo{SIM1 slot:" + slotIdSIM1 + ",sub:" + subIdSIM1 + ",state:" + stateSIM1 + ",operator:" + operatorSIM1
                    + "; SIM2 slot:" + slotIdSIM2 + ",sub:" + subIdSIM2 + ",state:" + stateSIM2 + ",operator:" + operatorSIM2
                    + "; dataSlot:" + defaultDataSlotId + "}";
        }
    }
}
