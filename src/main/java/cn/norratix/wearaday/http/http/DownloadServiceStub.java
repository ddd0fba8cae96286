/*
 * Binder stub that turns incoming transactions into calls on the abstract IDownloadService
 * methods. Transaction codes 2 to 5 each read one int argument and call start, resume, pause or
 * cancel; code 1 takes no argument and calls cancelAll. Every case verifies the interface token
 * before it reads arguments, and after the call it writes a no-exception reply.
 */
package cn.norratix.wearaday.http.http;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadServiceStub extends Binder implements IDownloadService{

    /**
     * Registering this object under the descriptor lets a caller in the same process get it back
     * as a local interface instead of going through a proxy.
     */
    public DownloadServiceStub() {
        attachInterface(this, "cn.norratix.wearaday.http.http.IDownloadService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the standard descriptor query with the same string that attachInterface and
            // enforceInterface use, so the three must stay identical.
            case INTERFACE_TRANSACTION: {
                reply.writeString("cn.norratix.wearaday.http.http.IDownloadService");
                return true;
            }
            case 2: {
                // enforceInterface throws SecurityException when the caller's token does not match
                // the descriptor, so the argument is never read for a foreign interface.
                data.enforceInterface("cn.norratix.wearaday.http.http.IDownloadService");
                start(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("cn.norratix.wearaday.http.http.IDownloadService");
                resume(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("cn.norratix.wearaday.http.http.IDownloadService");
                pause(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("cn.norratix.wearaday.http.http.IDownloadService");
                cancel(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 1: {
                data.enforceInterface("cn.norratix.wearaday.http.http.IDownloadService");
                cancelAll();
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
