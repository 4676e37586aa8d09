/*
 * Gateway callbacks for success and destruction, with errors inherited from IJanusCallbacks.
 */
package com.dradelor.service;

public interface IJanusGatewayCallbacks extends IJanusCallbacks {
    void onSuccess();

    void onDestroy();
}
