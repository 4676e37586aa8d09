/*
 * Callback that takes log lines in place of logcat; LogModelVideo passes level 1 and tag-prefixed
 * text.
 */
package com.nordadex.ptt.model_video.log;

public interface OnLogInterceptor {
    void onLogCallback(int level, String msg);
}
