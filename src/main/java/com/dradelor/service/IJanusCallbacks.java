/*
 * Base callback for these Janus interfaces: failures arrive as one message string.
 */
package com.dradelor.service;

public interface IJanusCallbacks {
    void onError(String message);
}
