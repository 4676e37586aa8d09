// Stand-in for the web-view Bing map library's bridge lookup: finds the callback registered for a bridge class.
package com.snail.bingandroid.backend.base;

public interface IBackendObserverCallback {
    Object getInterface(Class typeClass);
}
