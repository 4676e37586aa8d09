package com.nordadex.ptt.listenerimpl;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Default add, move and remove animations, but an item whose content changes is redrawn in place
 * instead of cross-fading, so updated chat rows do not flicker.
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {
    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
