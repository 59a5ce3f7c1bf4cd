/*
 * Defines a binder interface for reading and controlling a running service from another process,
 * with its server-side stub and client-side proxy. A client turns an IBinder into an
 * IShadowsocksService with ServiceStub.asInterface. If the binder lives in another process, the
 * client gets a ServiceProxy, which writes the interface token and arguments into a Parcel and
 * calls transact with a numeric code. The stub's onTransact checks the token, reads the same
 * fields in the same order and dispatches to the ShadowsocksService it is attached to. Codes 1, 3,
 * 5 and 6 are used by both sides; codes 2 and 4 are handled only by the stub.
 */
package app.aidl;

import kotlin.jvm.internal.Intrinsics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.github.shadowsocks.database.Profile;

import service.BandwidthTask;
import service.ServiceCallable;
import service.ServiceData;
import service.ShadowsocksService;

import app.coroutine.cancel.CoroutineBuilders;

public interface IShadowsocksService extends IInterface {
    int getState() throws RemoteException;
    
    void registerCallback(final IShadowsocksServiceCallback cb) throws RemoteException;
    
    void stopListeningForBandwidth(final IShadowsocksServiceCallback cb) throws RemoteException;
    
    void unregisterCallback(final IShadowsocksServiceCallback cb) throws RemoteException;
    
    /**
     * onTransact casts this to ShadowsocksService for codes 1 to 6, so a subclass of any other
     * type fails with ClassCastException on those calls.
     */
    public abstract static class ServiceStub extends Binder implements IShadowsocksService
    {
        public ServiceStub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // return it directly for callers in the same process, so those calls skip parceling.
            this.attachInterface(this, "com.github.shadowsocks.aidl.IShadowsocksService");
        }
        
        public final boolean onTransact(int code, final Parcel parcel, final Parcel parcel2, final int n) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    default: {
                        // Codes not listed here fall through to Binder's default handling.
                        return super.onTransact(code, parcel, parcel2, n);
                    }
                    case 6: {
                        // enforceInterface throws SecurityException when the token the caller
                        // wrote differs from this descriptor, so a parcel meant for another
                        // interface is never read as arguments.
                        parcel.enforceInterface("com.github.shadowsocks.aidl.IShadowsocksService");
                        ((ShadowsocksService)this).unregisterCallback(IShadowsocksServiceCallback.CallbackStub.asInterface(parcel.readStrongBinder()));
                        // Codes 5 and 6 are sent one-way by the proxy, so nothing is written to
                        // the reply parcel for them.
                        return true;
                    }
                    case 5: {
                        parcel.enforceInterface("com.github.shadowsocks.aidl.IShadowsocksService");
                        ((ShadowsocksService)this).stopListeningForBandwidth(IShadowsocksServiceCallback.CallbackStub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    case 4: {
                        parcel.enforceInterface("com.github.shadowsocks.aidl.IShadowsocksService");
                        // A null binder yields a null callback here, which checkNotNullParameter
                        // below rejects with an exception before any task is started.
                        final IShadowsocksServiceCallback asInterface = IShadowsocksServiceCallback.CallbackStub.asInterface(parcel.readStrongBinder());
                        // The long is read after the binder, so a caller must write them in that
                        // order; it is passed unchanged to BandwidthTask.
                        final long readLong = parcel.readLong();
                        final ShadowsocksService shadowsocksService = (ShadowsocksService)this;
                        Intrinsics.checkNotNullParameter(asInterface, "cb");
                        // The reply carries no result from BandwidthTask; only the absence of an
                        // exception is written after startAsync returns.
                        CoroutineBuilders.startAsync$default(shadowsocksService, null, 0, new BandwidthTask(shadowsocksService, asInterface, readLong, null), 3);
                        parcel2.writeNoException();
                        return true;
                    }
                    case 3: {
                        parcel.enforceInterface("com.github.shadowsocks.aidl.IShadowsocksService");
                        ((ShadowsocksService)this).registerCallback(IShadowsocksServiceCallback.CallbackStub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    }
                    case 2: {
                        parcel.enforceInterface("com.github.shadowsocks.aidl.IShadowsocksService");
                        // Name of the active profile, or "Idle" when there is none
                        final ServiceData serviceData = ((ShadowsocksService)this).serviceData;
                        String name;
                        // For example, a missing ServiceData, a ServiceData with no callable, a
                        // callable with no profile and a profile whose name is null all reply
                        // "Idle".
                        if (serviceData != null) {
                            final ServiceCallable callable = serviceData.callable;
                            if (callable != null) {
                                final Profile profile = callable.profile;
                                if (profile != null) {
                                    name = profile.name;
                                    if (name == null) {
                                        name = "Idle";
                                    }
                                }
                                else {
                                    name = "Idle";
                                }
                            }
                            else {
                                name = "Idle";
                            }
                        }
                        else {
                            name = "Idle";
                        }
                        // AIDL replies put the exception header first, and a reader calls
                        // readException before readString, so this order is required.
                        parcel2.writeNoException();
                        parcel2.writeString(name);
                        return true;
                    }
                    case 1: {
                        parcel.enforceInterface("com.github.shadowsocks.aidl.IShadowsocksService");
                        // The code parameter is reused to hold the state before it is written to
                        // the reply.
                        code = ((ShadowsocksService)this).getState();
                        parcel2.writeNoException();
                        parcel2.writeInt(code);
                        return true;
                    }
                }
            }
            else {
                // Answering with the descriptor string, with no token check, lets a remote caller
                // learn which interface this binder implements.
                parcel2.writeString("com.github.shadowsocks.aidl.IShadowsocksService");
                return true;
            }
        }
        
        public final IBinder asBinder() {
            return this;
        }
        
        /**
         * The local service object for a binder of this process, else a proxy; null for null.
         */
        public static IShadowsocksService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface localInterface = binder.queryLocalInterface("com.github.shadowsocks.aidl.IShadowsocksService");
            if (localInterface instanceof IShadowsocksService) {
                return (IShadowsocksService)localInterface;
            }
            return new ServiceProxy(binder);
        }
        
        public static final class ServiceProxy implements IShadowsocksService
        {
            /**
             * The service's binder in the other process; every proxy call goes through its
             * transact, and asBinder returns it.
             */
            public IBinder remote;
            
            public ServiceProxy(final IBinder _remote) {
                this.remote = _remote;
            }
            
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
            
            @Override
            public final int getState() throws RemoteException {
                // Both parcels come from the platform pool and are recycled in finally, so they
                // are returned even when transact or readException throws.
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.github.shadowsocks.aidl.IShadowsocksService");
                    // Flags 0 makes this a blocking call: transact waits for the stub's reply
                    // before readException and readInt run.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // readException rethrows an exception the stub reported, so a remote failure
                    // surfaces here instead of a meaningless int being read.
                    obtain2.readException();
                    return obtain2.readInt();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public final void registerCallback(final IShadowsocksServiceCallback shadowsocksServiceCallback) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.github.shadowsocks.aidl.IShadowsocksService");
                    IBinder asBinder;
                    // A null callback is sent as a null binder, which the stub's asInterface turns
                    // back into a null callback.
                    if (shadowsocksServiceCallback != null) {
                        asBinder = shadowsocksServiceCallback.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    // Code 3 is two-way, so this call waits until the service has handled the
                    // registration.
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public final void stopListeningForBandwidth(final IShadowsocksServiceCallback shadowsocksServiceCallback) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.github.shadowsocks.aidl.IShadowsocksService");
                    IBinder asBinder;
                    if (shadowsocksServiceCallback != null) {
                        asBinder = shadowsocksServiceCallback.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    // FLAG_ONEWAY sends code 5 without waiting and without a reply parcel, so the
                    // call returns before the service acts and no service-side exception reaches
                    // the caller.
                    this.remote.transact(5, obtain, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    obtain.recycle();
                }
            }
            
            @Override
            public final void unregisterCallback(final IShadowsocksServiceCallback shadowsocksServiceCallback) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.github.shadowsocks.aidl.IShadowsocksService");
                    IBinder asBinder;
                    if (shadowsocksServiceCallback != null) {
                        asBinder = shadowsocksServiceCallback.asBinder();
                    }
                    else {
                        asBinder = null;
                    }
                    obtain.writeStrongBinder(asBinder);
                    // Like code 5, code 6 is one-way, so the caller gets no confirmation that the
                    // callback was removed.
                    this.remote.transact(6, obtain, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    obtain.recycle();
                }
            }
        }
    }
}
