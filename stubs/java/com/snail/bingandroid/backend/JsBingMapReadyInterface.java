// Stand-in for the web-view Bing map library's map-ready bridge: hands the page's ready signal to the registered callback.
package com.snail.bingandroid.backend;

import android.webkit.JavascriptInterface;

import com.snail.bingandroid.backend.base.BaseCallback;
import com.snail.bingandroid.backend.base.IBackendObserverCallback;

public class JsBingMapReadyInterface {
    public interface Callback extends BaseCallback {
        void onMapReady();
    }

    private final IBackendObserverCallback mObserver;

    public JsBingMapReadyInterface(IBackendObserverCallback observer) {
        mObserver = observer;
    }

    @JavascriptInterface
    public void onMapReady() {
        Object callback = mObserver.getInterface(JsBingMapReadyInterface.class);
        if (callback instanceof Callback) {
            ((Callback) callback).onMapReady();
        }
    }
}
