// Stand-in for the web-view Bing map library's screen location bridge; the stand-in loads no page, so nothing reports through it.
package com.snail.bingandroid.backend;

import com.snail.bingandroid.backend.base.IBackendObserverCallback;

public class JsBingScreenLocationInterface {
    public JsBingScreenLocationInterface(IBackendObserverCallback observer) {
    }
}
