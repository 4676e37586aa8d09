package com.nordadex.ptt.model_desktop.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the desktop module's screens: pages of fragments, and the activity as their context.
 */
public class DesktopBaseActivity extends FragmentActivity {

    protected Context getContext() {
        return this;
    }
}
