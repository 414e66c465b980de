/*
 * Reads a device identifier from a vendor device-id service using raw binder transactions. The
 * first call binds the service once through a BindingHolder and an IdServiceConnection, and later
 * calls reuse that binding. Each call first asks the service whether an identifier is supported,
 * then requests the identifier string. It returns null when the context is null, the bind failed,
 * no service is connected, support is denied or a remote call fails.
 */
package app.deviceid;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import binding.BindingHolder;

import connection.IdServiceConnection;

import provider.IdProvider;

import zui.DeviceIdInterface;
import zui.DeviceIdInterfaceProxy;

public final class ZuiDeviceIdProvider implements IdProvider {
    /**
     * Guards the one-time bind. Once this is set, a failed bind is never retried, so bound stays
     * false and every later call returns null.
     */
    public boolean initialized;
    public boolean bound;
    public BindingHolder helper;

    @Override
    public final String getId(Context context) {
        String res = null;
        if (context == null) {
            return null;
        }
        if (!initialized) {
            BindingHolder ds = new BindingHolder(18, false);
            helper = ds;
            ds.context = context;
            ds.connection = new IdServiceConnection(0, ds);
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // Flag 1 is Context.BIND_AUTO_CREATE. The result decides whether any later query runs.
            bound = ((Context) ds.context).bindService(intent, (IdServiceConnection) ds.connection, 1);
            initialized = true;
        }
        if (!bound) {
            return null;
        }
        BindingHolder ds = helper;
        boolean isSupported;
        try {
            // service is never assigned in this method. While it is null, the identifier counts as
            // unsupported.
            DeviceIdInterface db = (DeviceIdInterface) ds.service;
            if (db != null) {
                DeviceIdInterfaceProxy proxy = (DeviceIdInterfaceProxy) db;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    // The token names the remote interface. readException rethrows any error the
                    // service reported, and a non-zero int in the reply to transaction 3 means an
                    // identifier is supported.
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    proxy.remote.transact(3, data, reply, 0);
                    reply.readException();
                    isSupported=reply.readInt() != 0;
                }
                finally{
                    // Both parcels are recycled even when transact or a read throws.
                    reply.recycle();
                    data.recycle();
                }

            } else isSupported = false;
        } catch (RemoteException e) {
            // A failed remote call counts as unsupported instead of propagating.
            isSupported=false;

        }
        if (!(isSupported)) {
            return null;
        }
        ds=helper;
        // ds.context was set from a non-null context during binding, so this check fails only if
        // helper or its context was replaced afterwards.
        if(((Context)ds.context)==null){
            throw new IllegalArgumentException("Context is null, must be new OpenDeviceId first");
        }
        try {
            DeviceIdInterface db = (DeviceIdInterface) ds.service;
            if (db != null) {
                DeviceIdInterfaceProxy proxy = (DeviceIdInterfaceProxy) db;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction 1 returns the identifier as a string, using the same token and
                    // error handling as the support query.
                    proxy.remote.transact(1, data, reply, 0);
                    reply.readException();
                    res=reply.readString();
                }
                finally{
                    reply.recycle();
                    data.recycle();
                }

            } else {
                res = null;
            }
        } catch (RemoteException e) {
            // The trace is printed and res stays null.
            e.printStackTrace();

        }
        return res;
    }
}
