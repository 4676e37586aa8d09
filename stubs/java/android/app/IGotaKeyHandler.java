// Stand-in for a device maker's key handler interface (AIDL): the key monitor reports PTT, SOS and other keys to the registered handler.
package android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGotaKeyHandler extends IInterface {
    void onPTTKeyDown() throws RemoteException;

    void onPTTKeyUp() throws RemoteException;

    void onSOSKeyLong() throws RemoteException;

    void onSOSKeyDown() throws RemoteException;

    void onSOSKeyUp() throws RemoteException;

    void onKeyDown(int keyCode) throws RemoteException;

    void onKeyUp(int keyCode) throws RemoteException;

    void onKeyLong(int keyCode) throws RemoteException;

    /**
     * The handler side: turns each call the monitor makes through the binder into the matching
     * method.
     */
    abstract class Stub extends Binder implements IGotaKeyHandler {
        private static final String DESCRIPTOR = "android.app.IGotaKeyHandler";
        static final int TRANSACTION_onPTTKeyDown = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPTTKeyUp = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onSOSKeyLong = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onSOSKeyDown = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onSOSKeyUp = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onKeyDown = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onKeyUp = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onKeyLong = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onPTTKeyDown:
                    data.enforceInterface(DESCRIPTOR);
                    onPTTKeyDown();
                    break;
                case TRANSACTION_onPTTKeyUp:
                    data.enforceInterface(DESCRIPTOR);
                    onPTTKeyUp();
                    break;
                case TRANSACTION_onSOSKeyLong:
                    data.enforceInterface(DESCRIPTOR);
                    onSOSKeyLong();
                    break;
                case TRANSACTION_onSOSKeyDown:
                    data.enforceInterface(DESCRIPTOR);
                    onSOSKeyDown();
                    break;
                case TRANSACTION_onSOSKeyUp:
                    data.enforceInterface(DESCRIPTOR);
                    onSOSKeyUp();
                    break;
                case TRANSACTION_onKeyDown:
                    data.enforceInterface(DESCRIPTOR);
                    onKeyDown(data.readInt());
                    break;
                case TRANSACTION_onKeyUp:
                    data.enforceInterface(DESCRIPTOR);
                    onKeyUp(data.readInt());
                    break;
                case TRANSACTION_onKeyLong:
                    data.enforceInterface(DESCRIPTOR);
                    onKeyLong(data.readInt());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
