/*
 * Declares a class with no fields or methods, so its instances differ only by type.
 */
package com.nordadex.ptt.ui.common_view.chat_video.bean;

public class ViewStopReport {
}
