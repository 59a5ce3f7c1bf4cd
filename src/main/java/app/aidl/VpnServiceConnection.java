/*
 * Keeps the client's side of one binding to the VPN engine service. connect binds once with
 * BIND_AUTO_CREATE. onServiceConnected stores the binder and stub, links for death and registers
 * serviceCallback, whose remote events reach the Callback through the main-thread handler. bound
 * blocks a second bind, and registered records whether serviceCallback is registered; it is
 * cleared on disconnect or binder death. Every delivery checks callback first, since setCallback
 * may swap or clear it at any time.
 */
package app.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import app.service.ServiceState;
import service.VpnEngineService;

/**
 * Binds the VPN service, registers a callback with it and watches its binder for death, passing
 * what happens on to a {@link Callback} on the main thread.
 */
public class VpnServiceConnection implements ServiceConnection, IBinder.DeathRecipient {
    public interface Callback {
        void stateChanged(ServiceState state);

        void trafficUpdated(TrafficStats stats);

        void onServiceConnected(IShadowsocksService service);

        void onServiceDisconnected();

        void onBinderDied();

        /** Tears the binding down and binds again. */
        void release();
    }

    /**
     * Stub methods run on binder threads, so every service event is posted through this handler
     * before the Callback sees it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IShadowsocksService service;
    private IBinder binder;
    private Callback callback;
    private boolean bound;
    private boolean registered;

    /**
     * One stub for the connection's lifetime, so each reconnect registers the same object.
     */
    private final IShadowsocksServiceCallback serviceCallback = new IShadowsocksServiceCallback.CallbackStub() {
        @Override
        public void stateChanged(int state, String profileName, String message) {
            handler.post(() -> {
                // The int state is used as a ServiceState ordinal: 2 is Connected, 4 is Stopped.
                if (callback != null) callback.stateChanged(ServiceState.values()[state]);
            });
        }

        @Override
        public void trafficUpdated(long profileId, TrafficStats stats) {
            // The profile id is dropped; the Callback only gets the stats.
            handler.post(() -> {
                if (callback != null) callback.trafficUpdated(stats);
            });
        }

        @Override
        public void trafficPersisted(long profileId) {
        }
    };

    public void connect(Context context, Callback callback) {
        // A second connect while bound returns at once and keeps the first callback.
        if (bound) return;
        this.callback = callback;
        // bound takes bindService's result, so a failed bind leaves it false and a later connect
        // may try again.
        bound = context.bindService(new Intent(context, VpnEngineService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Robolectric's default binding hands over no binder at all.
        if (binder == null) return;
        this.binder = binder;
        service = IShadowsocksService.ServiceStub.asInterface(binder);
        try {
            // If linkToDeath or registration throws, the exception is printed and registered stays
            // false, but the Callback is still told the service connected.
            binder.linkToDeath(this, 0);
            service.registerCallback(serviceCallback);
            registered = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // ServiceConnection callbacks arrive on the main thread, so this and onServiceDisconnected
        // call the Callback directly rather than through the handler.
        if (callback != null) callback.onServiceConnected(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // bound stays true: the binding remains, and the system can connect again later with a new
        // binder.
        registered = false;
        service = null;
        binder = null;
        if (callback != null) callback.onServiceDisconnected();
    }

    @Override
    public void binderDied() {
        // Runs on a binder thread: service and registered are cleared at once, while the Callback
        // hears of it later on the main thread.
        service = null;
        registered = false;
        handler.post(() -> {
            if (callback != null) {
                // onBinderDied always comes before release, and neither runs if callback was
                // cleared before the post ran.
                callback.onBinderDied();
                callback.release();
            }
        });
    }

    /**
     * Plain accessors; setting these binds, unbinds or registers nothing.
     */
    public IShadowsocksService getService() { return service; }

    public void setService(IShadowsocksService service) { this.service = service; }

    public IBinder getBinder() { return binder; }

    public void setBinder(IBinder binder) { this.binder = binder; }

    public void setCallback(Callback callback) { this.callback = callback; }

    public IShadowsocksServiceCallback getServiceCallback() { return serviceCallback; }

    public boolean getBound() { return bound; }

    public void setBound(boolean bound) { this.bound = bound; }

    public boolean isRegistered() { return registered; }

    public void setRegistered(boolean registered) { this.registered = registered; }
}
