// Stand-in for the web-view Bing map library's map click bridge; the stand-in loads no page, so nothing reports through it.
package com.snail.bingandroid.backend;

import com.snail.bingandroid.backend.base.IBackendObserverCallback;

public class JsBingMapClickInterface {
    public JsBingMapClickInterface(IBackendObserverCallback observer) {
    }
}
