/*
 * Public mutable holder of the selected item view and a drawable; enter handlers click itemView.
 */
package com.nordadex.ptt.ui.keypad_adapt.contracts;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 *
 * current 辅助类，记录当前item selected的BackGround，恢复时用
 *
 */

public class ItemAdaptViewBean {
    public Drawable drawableBG;
    public View itemView;
}
