/*
 * Envelope placed in Message.obj. It carries the callback, the flag, the message and the original
 * obj, which MyUIHandler restores.
 */
package thc.utils.threadlib.threadui;

import android.os.Message;

public class HandlerMessage {
    public MyHandlerCallback callback;
    public String flag;
    public Message message;
    public int what;
    public Object object;
}
