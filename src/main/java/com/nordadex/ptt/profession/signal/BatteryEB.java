/*
 * Carries one battery event: a type code, the charge percentage, a level from 0 to 4 derived from
 * it, and charging flags; listeners receive it through SignalContracts.OnBatteryChangeCallback.
 */
package com.nordadex.ptt.profession.signal;

public class BatteryEB {

    /**
     * The type codes are instance fields, not static, so they are read through an object.
     */
    public final int TYPE_CONNECTED = 0x01;
    public final int TYPE_DISCONNECTED = 0x02;
    public final int TYPE_Battery_CHANGED = 0x05;
    int type;
    int battery;
    int batteryLv;
    int chargingState = 0;
    int batteryState = 0;//0:充电中  1：充电完成

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public void setBatteryState(int batter) {
        this.batteryState = batter;
    }

    public int getBattery() {
        return battery;
    }

    public int getChargingState() {
        return chargingState;
    }

    public void setChargingState(int chargingState) {
        this.chargingState = chargingState;
    }

    /**
     * Also recomputes batteryLv and batteryState, overwriting any earlier setBatteryState; call
     * setBatteryState afterwards to override.
     */
    public void setBattery(int battery) {
        this.battery = battery;
        batteryLv = getBatterLVByBattery(battery);

        if (battery >= 99) {
            batteryState = 1;
        } else {
            batteryState = 0;
        }
    }

    public int getBatteryLv() {
        return batteryLv;
    }

    @Override
    public String toString() {
        return "BatteryEB{" +
                "type=" + type +
                ", battery=" + battery +
                ", batteryLv=" + batteryLv +
                ", chargingState=" + chargingState +
                ", batteryState=" + batteryState +
                '}';
    }

    /**
     * Tested lowest first, e.g. 10 gives 0, 30 gives 1, 50 gives 2, 94 gives 3 and 95 or more
     * gives 4.
     */
    private int getBatterLVByBattery(int battery) {
        return (battery <= 10) ? 0 : (battery <= 30) ? 1 : (battery <= 50) ? 2 : (battery < 95) ? 3 : 4;
    }
}
