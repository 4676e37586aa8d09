// Stand-in for the web-view Bing map library's pushpin added bridge; the stand-in loads no page, so nothing reports through it.
package com.snail.bingandroid.backend;

import com.snail.bingandroid.backend.base.IBackendObserverCallback;

public class JsPushpinAddInterface {
    public JsPushpinAddInterface(IBackendObserverCallback observer) {
    }
}
