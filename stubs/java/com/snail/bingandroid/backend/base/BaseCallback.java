// Stand-in for the web-view Bing map library's callback type: what is registered for a bridge.
package com.snail.bingandroid.backend.base;

public interface BaseCallback {
}
