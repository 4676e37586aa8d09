/*
 * Holds one package-visible time string and has no behaviour.
 */
package com.nordadex.ptt.ui.view.nine_gridview;

public class ImageInfo {
    String time;
}
