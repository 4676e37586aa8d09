/*
 * Conversation list tab that reuses ImConversFm unchanged; build only creates a new instance.
 */
package com.nordadex.ptt.ui_custom.yida.frament;

import com.nordadex.ptt.ui.common_view.im.ImConversFm;

public class YiDaConversationFragment extends ImConversFm {

    public static YiDaConversationFragment build() {

        return new YiDaConversationFragment();
    }
}
