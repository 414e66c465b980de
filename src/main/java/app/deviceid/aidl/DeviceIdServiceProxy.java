/*
 * Client-side binder proxy that fetches a device ID string by sending transaction code 1, tagged
 * with the interface token, to the wrapped remote binder.
 */
package app.deviceid.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdServiceProxy implements DeviceIdService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the string result
            // is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
