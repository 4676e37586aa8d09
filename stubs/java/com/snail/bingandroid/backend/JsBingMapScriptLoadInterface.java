// Stand-in for the web-view Bing map library's script load bridge; the stand-in loads no page, so nothing reports through it.
package com.snail.bingandroid.backend;

import com.snail.bingandroid.backend.base.IBackendObserverCallback;

public class JsBingMapScriptLoadInterface {
    public JsBingMapScriptLoadInterface(IBackendObserverCallback observer) {
    }
}
