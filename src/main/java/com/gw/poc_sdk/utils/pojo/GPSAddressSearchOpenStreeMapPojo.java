/*
 * Holds two parts of an OpenStreetMap reverse geocoding reply: the full display name and the
 * postcode from the nested address object.
 */
package com.gw.poc_sdk.utils.pojo;

/**
 * Reverse geocoding reply of OpenStreetMap.
 */
public class GPSAddressSearchOpenStreeMapPojo {
    /**
     * The snake-case name matches the reply's display_name key.
     */
    private String display_name;
    private AddressBean address;

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public static class AddressBean {
        /**
         * Stays null unless a postcode is set.
         */
        private String postcode;

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }
    }
}
