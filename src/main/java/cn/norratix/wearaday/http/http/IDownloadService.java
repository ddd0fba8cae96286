/*
 * Declares the calls a client makes on the download service across a binder. Each call may throw
 * RemoteException when it cannot reach the service's process.
 */
package cn.norratix.wearaday.http.http;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The download service's binder interface: start, resume, pause or cancel the download of one app
 * by id, or cancel them all (transaction codes 2, 3, 4, 5 and 1 in DownloadServiceStub).
 */
public interface IDownloadService extends IInterface {
    void start(int id) throws RemoteException;

    void resume(int id) throws RemoteException;

    void pause(int id) throws RemoteException;

    void cancel(int id) throws RemoteException;

    void cancelAll() throws RemoteException;
}
