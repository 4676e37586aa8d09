/*
 * Holds the Bing Maps credentials key as a shared constant.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing;

public class BYConfig {
    public static final String CREDENTIALS_KEY = "YOUR_BING_MAPS_KEY";
}
