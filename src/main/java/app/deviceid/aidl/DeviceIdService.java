package app.deviceid.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The device id service's remote interface ("com.samsung.android.deviceidservice.IDeviceIdService").
 */
public interface DeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;
}
