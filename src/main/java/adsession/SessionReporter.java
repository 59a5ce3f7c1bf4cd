/*
 * Ties each ad session to the shared SessionRegistry and to the measurement script. The
 * constructor builds the publisher from the context's WebView and script content and adds the
 * session to the registry's full list; o0O00o0O later starts it. Starting puts the session in the
 * registry's running list and starts the shared work when no other session is running. It then
 * sends the device volume and a startSession message carrying sessionId and a JSON description of
 * the partner, session type, creative, media events owner and verification resources.
 */
package adsession;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import o0OOOOo.oO0o0o0_2;
import o0OOOOo.oo00ooO_2;
import oo00OO0O.o0oooO_2;
import oo00OO0O.oOooo0OO_2;
import oo00OO0O.oooO0oO_2;

import sessions.ObstructionEntry;
import sessions.SessionRegistry;

import viewability.ViewabilityTracker;

/**
 * One OM ad session: the ad view it measures, its friendly obstructions, and whether it has started
 * or finished. The members only the OM side reads keep the names it uses: o0O00o0O the
 * configuration, o0oooO the publisher, oO00ooOO / oooo0000 whether loaded / impression went out.
 */
public final class SessionReporter extends oo00OO0O.o0O00o0O_2 {
    /**
     * A new random UUID for each instance, sent as the first startSession argument.
     */
    public final String sessionId = UUID.randomUUID().toString();
    public o000oo00.oooOOoo_2 adViewRef = new o000oo00.oooOOoo_2(null);
    public final ArrayList<ObstructionEntry> obstructions = new ArrayList<>();
    /**
     * started and finished are read together when starting: either one set turns a later start
     * into a no-op.
     */
    public boolean started;
    public boolean finished;
    public final oooO0oO_2 o0O00o0O;
    public o0oooO0O.o0O00o0O_2 o0oooO;
    public boolean oO00ooOO;
    public boolean oooo0000;
    private final o0oooO_2 context;

    public SessionReporter(oooO0oO_2 configuration, o0oooO_2 context) {
        this.o0O00o0O = configuration;
        this.context = context;
        // A native session's WebView is made with the context given at activation.
        Context appContext = oo00ooO_2.oooOOoo().oooO0oO.oooOOoo;
        this.o0oooO = new o0oooO0O.o0O00o0O_2(context.webView, appContext, context.scriptContent);
        // Every constructed session is added here at once, started or not; the running list
        // checked on start is a separate collection, registry.o0O00o0O.
        SessionRegistry.instance.sessions.add(this);
    }

    /**
     * Starts once; the first running session starts the volume observer, the app state watcher and
     * the viewability passes, which OmSession's finish stops after the last one.
     */
    @Override
    public void o0O00o0O() {
        // So the startup messages go out at most once per session, and never after finish.
        if (started || finished) {
            return;
        }
        started = true;
        SessionRegistry registry = SessionRegistry.instance;
        // This check must run before this session is added below, so only the first running
        // session starts the shared work: with A already running, starting B skips it.
        if (registry.o0O00o0O.isEmpty()) {
            oo00ooO_2.oooOOoo().start();
            o0OOOOo.o0O00o0O_2.oO0o0o0.start(oo00ooO_2.oooOOoo().oooO0oO.oooOOoo);
            ViewabilityTracker.scheduleFrame();
        }
        registry.o0O00o0O.add(this);
        JSONObject json = new JSONObject();
        JSONArray resources = new JSONArray();
        // Each verification resource becomes one object of vendorKey, resourceUrl as a string and
        // verificationParameters; no resources give an empty array.
        for (oOooo0OO_2 resource : context.resources) {
            JSONObject item = new JSONObject();
            o0ooOooo.oOooo0OO_2.oOoOOOO(item, "vendorKey", resource.vendorKey);
            o0ooOooo.oOooo0OO_2.oOoOOOO(item, "resourceUrl", resource.resourceUrl.toString());
            o0ooOooo.oOooo0OO_2.oOoOOOO(item, "verificationParameters", resource.parameters);
            resources.put(item);
        }
        o0ooOooo.oOooo0OO_2.oOoOOOO(json, "partnerName", context.partner.name);
        o0ooOooo.oOooo0OO_2.oOoOOOO(json, "partnerVersion", context.partner.version);
        o0ooOooo.oOooo0OO_2.oOoOOOO(json, "adSessionType", context.type);
        o0ooOooo.oOooo0OO_2.oOoOOOO(json, "creativeType", o0O00o0O.creativeType);
        o0ooOooo.oOooo0OO_2.oOoOOOO(json, "mediaEventsOwner", o0O00o0O.o0O00o0O);
        o0ooOooo.oOooo0OO_2.oOoOOOO(json, "verificationResources", resources);
        // Both messages go through oO0o0o0_2.oooOOoo on the publisher's oOOoo0() result: the
        // volume first, then startSession with the id and the JSON built above.
        oO0o0o0_2.oooOOoo(o0oooO.oOOoo0(), "setDeviceVolume", oo00ooO_2.oooOOoo().oooOOoo);
        oO0o0o0_2.oooOOoo(o0oooO.oOOoo0(), "startSession", sessionId, json);
    }
}
