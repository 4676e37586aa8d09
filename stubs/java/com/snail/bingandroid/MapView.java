// Stand-in for the web-view Bing map library's map view: sets up the page bridges and reports the map ready through them; no page is loaded.
package com.snail.bingandroid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.snail.bingandroid.backend.JsBingMapReadyInterface;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout implements IBindMapJsCommandCallback {
    private static final String JS_INTERFACE_TAG = "BingMapBackend";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private List<Object> mJsInterfaces = new ArrayList<>();
    private boolean mDestroyed = false;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The map is handed to the callback on the main thread after this returns, the way a page
     * would report it once its script ran; a view destroyed before then reports nothing.
     */
    public void getMapAsync(Context context, String credentialsKey, OnMapReadyCallback callback) {
        JsCommandServiceObserver observer = new JsCommandServiceObserver();
        observer.observe((JsBingMapReadyInterface.Callback) () -> {
            if (!mDestroyed) {
                callback.onMapReady(new BingMap());
            }
        }, JsBingMapReadyInterface.class);
        setInterfaceList(observer.applyInterfaces(), JS_INTERFACE_TAG);
        mMainHandler.post(() -> {
            for (Object jsInterface : mJsInterfaces) {
                if (jsInterface instanceof JsBingMapReadyInterface) {
                    ((JsBingMapReadyInterface) jsInterface).onMapReady();
                }
            }
        });
    }

    @Override
    public void setInterfaceList(List<Object> jsInterfaceList, String tag) {
        mJsInterfaces = new ArrayList<>(jsInterfaceList);
    }

    /**
     * No page is loaded, so there is nothing to run the function in.
     */
    @Override
    public void loadFunction(String function) {
    }

    public void onPause() {
    }

    /**
     * Drops the bridges; a map not yet reported is never reported.
     */
    public void desroty() {
        mDestroyed = true;
        mJsInterfaces = new ArrayList<>();
    }
}
