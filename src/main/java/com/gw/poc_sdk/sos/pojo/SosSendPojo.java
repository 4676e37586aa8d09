package com.gw.poc_sdk.sos.pojo;

/**
 * SOS to send: location holds longitude at index 0 and latitude at index 1.
 */
public class SosSendPojo {
    private double[] location;
    private String address;

    public double[] getLocation() {
        return location;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
