/*
 * Defines the callback interface used to push state and traffic events to a client, with the stub
 * that receives them and the proxy they are sent through. CallbackStub.asInterface turns a binder
 * passed in by the client into a CallbackProxy, unless the binder is local. Each proxy method
 * flattens its arguments into a Parcel and sends them one-way under code 1, 2 or 3. The client's
 * CallbackStub.onTransact checks the interface token, reads the fields back in the same order and
 * calls the matching method of its subclass. No call writes a reply, so a notification never waits
 * on the client.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IShadowsocksServiceCallback extends IInterface {
    void trafficPersisted(final long profileId) throws RemoteException;
    
    void stateChanged(final int state, final String profileName, final String message) throws RemoteException;
    
    void trafficUpdated(final long profileId, final TrafficStats stats) throws RemoteException;
    
    public abstract static class CallbackStub extends Binder implements IShadowsocksServiceCallback
    {
        public CallbackStub() {
            // Registering under the descriptor lets asInterface hand back this object itself when
            // the binder is local, so calls skip parceling.
            this.attachInterface(this, "com.github.shadowsocks.aidl.IShadowsocksServiceCallback");
        }
        
        /**
         * Returns null for a null binder, the local callback when queryLocalInterface finds one of
         * this type, and otherwise a new CallbackProxy; IShadowsocksService's stub uses this to
         * turn a binder read from a parcel into a callback.
         */
        public static IShadowsocksServiceCallback asInterface(final IBinder binder) {
            if (binder != null) {
                final IInterface localInterface = binder.queryLocalInterface("com.github.shadowsocks.aidl.IShadowsocksServiceCallback");
                if (localInterface != null && localInterface instanceof IShadowsocksServiceCallback) {
                    return (IShadowsocksServiceCallback)localInterface;
                }
                return new CallbackProxy(binder);
            }
            else {
                return null;
            }
        }
        
        /**
         * Dispatches by code: 1 is stateChanged, 2 is trafficUpdated, 3 is trafficPersisted,
         * INTERFACE_TRANSACTION answers with the descriptor, and anything else goes to Binder.
         * None of the handled codes writes to the reply parcel, which matches the one-way calls
         * made by CallbackProxy.
         */
        public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != IBinder.INTERFACE_TRANSACTION) {
                            return super.onTransact(n, parcel, parcel2, n2);
                        }
                        parcel2.writeString("com.github.shadowsocks.aidl.IShadowsocksServiceCallback");
                        return true;
                    }
                    else {
                        parcel.enforceInterface("com.github.shadowsocks.aidl.IShadowsocksServiceCallback");
                        this.trafficPersisted(parcel.readLong());
                        return true;
                    }
                }
                else {
                    parcel.enforceInterface("com.github.shadowsocks.aidl.IShadowsocksServiceCallback");
                    final long long1 = parcel.readLong();
                    TrafficStats trafficStats;
                    // A zero int marks a null TrafficStats; any other value means the stats fields
                    // follow and are read by CREATOR, mirroring the 1 or 0 written by
                    // trafficUpdated in the proxy.
                    if (parcel.readInt() != 0) {
                        trafficStats = TrafficStats.CREATOR.createFromParcel(parcel);
                    }
                    else {
                        trafficStats = null;
                    }
                    this.trafficUpdated(long1, trafficStats);
                    return true;
                }
            }
            else {
                parcel.enforceInterface("com.github.shadowsocks.aidl.IShadowsocksServiceCallback");
                // Java evaluates arguments left to right, so the int and the two strings are read
                // in the order the proxy writes them: state, profile name, message.
                this.stateChanged(parcel.readInt(), parcel.readString(), parcel.readString());
                return true;
            }
        }
        
        public final IBinder asBinder() {
            return this;
        }
        
        public static final class CallbackProxy implements IShadowsocksServiceCallback
        {
            /**
             * The client-side binder every notification is sent to; asBinder returns it rather
             * than this proxy.
             */
            public IBinder remote;
            
            public CallbackProxy(final IBinder _remote) {
                this.remote = _remote;
            }
            
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
            
            @Override
            public final void trafficPersisted(final long n) throws RemoteException {
                // The parcel is recycled in finally, so it returns to the pool even if transact
                // throws, for example with DeadObjectException when the client process has died.
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.github.shadowsocks.aidl.IShadowsocksServiceCallback");
                    obtain.writeLong(n);
                    // One-way: the call returns without waiting for the client, so
                    // no reply parcel is needed and client-side exceptions never reach the sender.
                    this.remote.transact(3, obtain, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    obtain.recycle();
                }
            }
            
            @Override
            public final void stateChanged(final int n, final String s, final String s2) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.github.shadowsocks.aidl.IShadowsocksServiceCallback");
                    obtain.writeInt(n);
                    obtain.writeString(s);
                    obtain.writeString(s2);
                    this.remote.transact(1, obtain, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    obtain.recycle();
                }
            }
            
            @Override
            public final void trafficUpdated(final long n, final TrafficStats trafficStats) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.github.shadowsocks.aidl.IShadowsocksServiceCallback");
                    obtain.writeLong(n);
                    // For example, a null stats object sends only the long and a 0; a non-null one
                    // sends the long, a 1 and then the fields from its writeToParcel.
                    if (trafficStats != null) {
                        obtain.writeInt(1);
                        trafficStats.writeToParcel(obtain, 0);
                    }
                    else {
                        obtain.writeInt(0);
                    }
                    this.remote.transact(2, obtain, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    obtain.recycle();
                }
            }
        }
    }
}
