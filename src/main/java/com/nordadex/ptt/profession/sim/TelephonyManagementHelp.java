/*
 * Wraps the dual-SIM library's TelephonyManagement singleton so callers can refresh its cached
 * telephony info and then read it. It also builds a single-SIM TelephonyInfoChild straight from
 * the system TelephonyManager, filling in slot ids and SIM operator data only when the SIM is
 * usable. TelephonyInfoChild extends the library's info type, and telephonyInfoToChild narrows a
 * library result to it.
 */
package com.nordadex.ptt.profession.sim;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.richinfo.dualsim.TelephonyManagement;

import thc.utils.baseapp.AppManager;

public class TelephonyManagementHelp {
    public static void init(Context context) {
        TelephonyManagement.getInstance().updateTelephonyInfo(context);
    }

    public static void update(Context context) {
        TelephonyManagement.getInstance().updateTelephonyInfo(context);
    }

    public static TelephonyManagement.TelephonyInfo getTelephonyInfo(Context context) {
        return TelephonyManagement.getInstance().getTelephonyInfo(context);
    }

    /**
     * Refreshes first so the returned info reflects the current SIM state rather than a cached
     * one.
     */
    public static TelephonyManagement.TelephonyInfo updateAndGet(Context context) {
        update(context);

        TelephonyManagement.TelephonyInfo telephonyInfo = getTelephonyInfo(context);

        return telephonyInfo;
    }

    public static TelephonyInfoChild telephonyInfoToChild(TelephonyManagement.TelephonyInfo info) {
        // A null argument fails instanceof, so null in gives null out, as does any other
        // TelephonyInfo subtype.
        if (info instanceof TelephonyInfoChild)
            return (TelephonyInfoChild) info;
        else
            return null;
    }


    public static TelephonyInfoChild getTelephonyInfoByNoSearchSim() {
        TelephonyInfoChild retInfo = null;


        // Uses the application context from AppManager, so no Context argument is needed.
        TelephonyManager manager = (TelephonyManager) AppManager.getApp().getSystemService(Context.TELEPHONY_SERVICE);

        int simState = manager.getSimState();
        String operatorCode = manager.getSimSerialNumber();
        // SIM is ready, or its state is unknown but a serial number can be read
        if (simState == TelephonyManager.SIM_STATE_READY ||
                (simState == TelephonyManager.SIM_STATE_UNKNOWN && operatorCode != null)) {


            // Built only in the accepted states; in any other state, such as absent or locked, the
            // method returns null.
            retInfo = new TelephonyInfoChild();
            // Both the default data slot and SIM1 are set to slot 0, treating the device as having
            // one SIM in the first slot.
            retInfo.setC_DefaultDataSlotId(0);
            retInfo.setC_SlotIdSIM1(0);

            String simOperator = manager.getSimOperator();
            String operatorName = manager.getSimOperatorName();

            // The network operator values are read only for the log line below and are not stored.
            String networkOperator = manager.getNetworkOperator();
            String networkOperatorName = manager.getNetworkOperatorName();


            // The operator code is the SIM's operator string from getSimOperator, not the serial
            // number checked above.
            retInfo.setC_OperatorCode(simOperator);
            retInfo.setC_OperatorName(operatorName);

            Log.i("GWSD", "getSubId===simOperator:" + simOperator
                    + ",simOperatorName:" + operatorName
                    + ",networkOperator:" + networkOperator
                    + ",networkOperatorName:" + networkOperatorName);
        }

        return retInfo;
    }

    /**
     * Adds slot and operator fields that the helper above fills directly from TelephonyManager.
     */
    public static class TelephonyInfoChild extends TelephonyManagement.TelephonyInfo {

        public int getC_DefaultDataSlotId() {
            return c_DefaultDataSlotId;
        }

        public void setC_DefaultDataSlotId(int c_DefaultDataSlotId) {
            this.c_DefaultDataSlotId = c_DefaultDataSlotId;
        }

        public int getC_SlotIdSIM1() {
            return c_SlotIdSIM1;
        }

        public void setC_SlotIdSIM1(int c_SlotIdSIM1) {
            this.c_SlotIdSIM1 = c_SlotIdSIM1;
        }


        public String getC_OperatorCode() {
            return c_OperatorCode;
        }

        public void setC_OperatorCode(String c_OperatorCode) {
            this.c_OperatorCode = c_OperatorCode;
        }

        public String getC_OperatorName() {
            return c_OperatorName;
        }

        public void setC_OperatorName(String c_OperatorName) {
            this.c_OperatorName = c_OperatorName;
        }

        /**
         * Both slot ids stay -1 until a setter runs, which marks them as not set.
         */
        int c_DefaultDataSlotId = -1;
        int c_SlotIdSIM1 = -1;
        String c_OperatorCode;
        String c_OperatorName;
    }


}
