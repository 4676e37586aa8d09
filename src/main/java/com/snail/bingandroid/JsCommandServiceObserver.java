/*
 * Builds the JavaScript bridge objects for the map and keeps a registry of UI callbacks keyed by
 * interface class. applyInterfaces creates one object of each of eight bridge classes, each
 * holding this observer. observe stores a callback under the string form of a class, and
 * getInterface looks it up with that same key, so each bridge object can reach whatever callback
 * was registered for its type.
 */
package com.snail.bingandroid;

import com.snail.bingandroid.backend.JsBingMapClickInterface;
import com.snail.bingandroid.backend.JsBingMapReadyInterface;
import com.snail.bingandroid.backend.JsBingMapScriptLoadInterface;
import com.snail.bingandroid.backend.JsBingScreenLocationInterface;
import com.snail.bingandroid.backend.JsInfoboxActionInterface;
import com.snail.bingandroid.backend.JsPushpinAddInterface;
import com.snail.bingandroid.backend.JsPushpinClickInterface;
import com.snail.bingandroid.backend.JsPushpinRemoveInterface;
import com.snail.bingandroid.backend.base.BaseCallback;
import com.snail.bingandroid.backend.base.IBackendObserverCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class JsCommandServiceObserver implements IBackendObserverCallback {

    /**
     * Keyed by Class.toString(); a second observe for the same class replaces the earlier
     * callback.
     */
    private Map<String, BaseCallback> mJsUICallbacks = new HashMap<>();

    /**
     * A fresh list of new objects is built on each call, so repeated calls do not share bridge
     * instances.
     */
    List<Object> applyInterfaces() {
        List<Object> interfaces = new ArrayList<>();

        interfaces.add(new JsBingMapClickInterface(this));
        interfaces.add(new JsBingMapReadyInterface(this));
        interfaces.add(new JsBingMapScriptLoadInterface(this));
        interfaces.add(new JsPushpinAddInterface(this));
        interfaces.add(new JsPushpinClickInterface(this));
        interfaces.add(new JsPushpinRemoveInterface(this));
        interfaces.add(new JsInfoboxActionInterface(this));
        interfaces.add(new JsBingScreenLocationInterface(this));

        return interfaces;
    }

    void observe(BaseCallback o, Class typeClass) {
        mJsUICallbacks.put(getCallbackName(typeClass), o);
    }

    private String getCallbackName(BaseCallback backendCallback) {
        return backendCallback.toString();
    }

    private String getCallbackName(Class backendInterface) {
        return backendInterface.toString();
    }

    @Override
    public Object getInterface(Class typeClass) {
        return mJsUICallbacks.get(getCallbackName(typeClass));
    }

}
