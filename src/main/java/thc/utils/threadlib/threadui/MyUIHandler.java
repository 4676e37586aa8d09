/*
 * Main-thread Handler that unwraps HandlerMessage envelopes and calls their callback only while
 * the flag is still registered in ThreadUiUtils.
 */
package thc.utils.threadlib.threadui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyUIHandler extends Handler {
    public MyUIHandler() {
    }

    public MyUIHandler(@Nullable Callback callback) {
        super(callback);
    }

    public MyUIHandler(@NonNull Looper looper) {
        super(looper);
    }

    public MyUIHandler(@NonNull Looper looper, @Nullable Callback callback) {
        super(looper, callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj instanceof HandlerMessage) {
            HandlerMessage hMessage = (HandlerMessage) msg.obj;
            // Puts the sender's original obj back before the callback sees the message.
            msg.obj = hMessage.object;
            hMessage.message = msg;
            String flag = hMessage.flag;
            // Checking the registry first means a flag dropped through removeMessage is ignored
            // here even if its message was already dispatched. Removing the flag before the call
            // lets the callback register the same flag again.
            if (ThreadUiUtils.hasMessgaeByFlag(flag)) {
                ThreadUiUtils.removeMessage(flag);
                hMessage.callback.handlerMessageCallback(flag, hMessage.message);
            }
        }
    }
}
