/*
 * Called with a message's flag and the delivered Message when a flagged message is handled.
 */
package thc.utils.threadlib.threadui;

import android.os.Message;

public interface MyHandlerCallback {
    void handlerMessageCallback(String flag, Message message);
}
