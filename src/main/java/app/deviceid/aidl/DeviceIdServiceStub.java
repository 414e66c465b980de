/*
 * Turns a raw binder into a DeviceIdService. It returns the local object when the binder lives in
 * this process, and otherwise wraps the binder in a proxy.
 */
package app.deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {

    public static DeviceIdService asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if (obj == null) return null;
        IInterface iin = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        if (iin != null && iin instanceof DeviceIdService) {
            return (DeviceIdService) iin;
        }
        DeviceIdServiceProxy proxy = new DeviceIdServiceProxy();
        proxy.remote = obj;
        return proxy;
    }

}
