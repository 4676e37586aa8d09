/*
 * Extends the AMap texture map view so its logo can be hidden and kept hidden. hideMapLogo sets a
 * flag and hides the child at index 2 of the first child. A global layout listener, registered in
 * every constructor, repeats the hiding after each layout once the flag is set. Attach
 * re-registers the listener and detach removes it.
 */
package com.nordadex.ptt.ui.common_view.mapv2.gaode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.TextureMapView;

public class MyTextureMapView extends TextureMapView {
    /**
     * Once set, this is never cleared in this class, so hiding is reapplied on every later layout.
     */
    boolean hasLogoHide = false;

    private ViewTreeObserver.OnGlobalLayoutListener logoLayoutListener;

    public MyTextureMapView(Context context) {
        super(context);
        init(context);
    }

    public MyTextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MyTextureMapView(Context context, AMapOptions params) {
        super(context, params);
        init(context);
    }


    public void hideMapLogo() {
        hasLogoHide = true;
        // the logo is the third child of the map's first child view
        ViewGroup view = (ViewGroup) getChildAt(0);
        // If the child tree is not built yet, nothing is hidden now. The flag is already set,
        // though, so the listener retries after the next layout.
        if (view != null && view.getChildCount() >= 3) {
            view.getChildAt(2).setVisibility(View.GONE);
        }
    }


    private void init(Context context) {
        // keep the logo hidden after each layout once hiding was requested
        logoLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (hasLogoHide) {
                    hideMapLogo();
                }

            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(logoLayoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already registered the listener, so removing it first keeps it from being added
        // twice on attach.
        getViewTreeObserver().removeOnGlobalLayoutListener(logoLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(logoLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before the parent detaches, so no layout callback reaches a
        // detached view.
        getViewTreeObserver().removeOnGlobalLayoutListener(logoLayoutListener);
        super.onDetachedFromWindow();
    }
}
