// Stand-in for a device maker's update service interface (AIDL), caller side: asks the bound service to install an APK without prompting.
package com.ztegota.mcptt.update;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpdateService extends IInterface {
    void silentInstall(String path) throws RemoteException;

    /**
     * The caller side of a bound service: asInterface gives a proxy that calls it through the binder.
     */
    abstract class Stub {
        private static final String DESCRIPTOR = "com.ztegota.mcptt.update.IUpdateService";
        private static final int TRANSACTION_silentInstall = IBinder.FIRST_CALL_TRANSACTION;

        public static IUpdateService asInterface(IBinder binder) {
            return binder == null ? null : new Proxy(binder);
        }

        private static class Proxy implements IUpdateService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void silentInstall(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(path);
                    mRemote.transact(TRANSACTION_silentInstall, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
