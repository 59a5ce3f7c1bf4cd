/*
 * Moves one ad session through load, impression and finish by turning state requests into calls on
 * the SessionReporter and its event object, and it registers the ad view and the overlapping
 * views. start, impression and finish each call updateState. The state changes only when the step
 * is allowed from the current state and OmSdk.isActive() is true. Load is sent either plainly
 * (state 1) or with skip properties from vastProperties (state 2). Finishing the last active
 * session also stops the shared viewability polling and the volume observer. The media methods
 * here are empty, so sessions built for web content accept those calls and do nothing.
 */
package com.bytedance.sdk.openadsdk.core.omsdk;

import android.os.Handler;
import android.util.Pair;
import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import o00oooOo.oo0Oooo_2;

import o0OOOOo.oO0o0o0_2;
import sessions.ObstructionEntry;

import oo00OO0O.o0O00o0O_2;
import adsession.SessionReporter;
import oo00OO0O.oooOOoo_2;

import oo0Ooo00.oo00ooO_2;

import org.json.JSONException;
import org.json.JSONObject;

public class OmSession {
    /**
     * Set by MediaOmSession.setSkippable, read once by updateState(2), then set back to null. If
     * it is still null at load time, non-skippable defaults are sent.
     */
    public oo00ooO_2 vastProperties;

    private final o0O00o0O_2 adSession;

    private final oooOOoo_2 adEvents;

    public String sessionId;
    private boolean impressionSent = false;
    /**
     * True from a successful load until finish. MediaOmSession publishes nothing while it is
     * false.
     */
    public boolean loaded = false;

    // 0 = idle, 1/2 = loaded, 3 = impression sent, 4 = finished
    public int state = 0;

    /**
     * adSession must be a non-null SessionReporter, because its sessionId is read directly. The
     * view is registered at once; a null view leaves none registered.
     */
    public OmSession(o0O00o0O_2 adSession, oooOOoo_2 adEvents, View view) {
        this.adSession = adSession;
        this.adEvents = adEvents;
        this.sessionId = ((SessionReporter) adSession).sessionId;
        registerAdView(view);
    }

    /**
     * A null view is ignored, and so is re-registering the view already held. After finish sets
     * the session's finished flag, no view is registered at all.
     */
    public void registerAdView(View view) {
        if (view == null) {
            return;
        }
        o0O00o0O_2 adSession = this.adSession;
        if (adSession != null) {
            SessionReporter session = (SessionReporter) adSession;
            // A different view replaces the held reference and restarts the tracker's timing with
            // System.nanoTime before other sessions let go of that view.
            if (!session.finished && session.adViewRef.get() != view) {
                session.adViewRef = new o000oo00.oooOOoo_2(view);
                o0oooO0O.o0O00o0O_2 tracker = session.o0oooO;
                tracker.o0oooO = System.nanoTime();
                tracker.oooO0oO = 1;
                // Detach the view from any other session that still tracks it
                Collection<SessionReporter> collection = Collections.unmodifiableCollection(sessions.SessionRegistry.instance.sessions);
                if (collection != null && !collection.isEmpty()) {
                    for (SessionReporter otherSession : collection) {
                        if (otherSession != session && otherSession.adViewRef.get() == view) {
                            otherSession.adViewRef.clear();
                        }
                    }
                }
            }
        }
    }

    public void addFriendlyObstruction(View view, oo00OO0O.oo00ooO_2 purpose) {
        o0O00o0O_2 adSession = this.adSession;
        if (adSession != null) {
            SessionReporter session = (SessionReporter) adSession;
            // On a finished session the call returns quietly, even for a null view. Only an open
            // session throws on null.
            if (!session.finished) {
                if (view == null) {
                    throw new IllegalArgumentException("FriendlyObstruction is null");
                }
                Iterator<ObstructionEntry> it = session.obstructions.iterator();
                ObstructionEntry existing = null;
                while (it.hasNext()) {
                    ObstructionEntry obstruction = it.next();
                    if (obstruction.viewRef.get() == view) {
                        existing = obstruction;
                        break;
                    }
                }
                // Matching is by view identity, so adding the same view again with another purpose
                // keeps the first purpose.
                if (existing == null) {
                    session.obstructions.add(new ObstructionEntry(view, purpose));
                }
                return;
            }
        }
    }

    /**
     * Does nothing here. MediaOmSession overrides this and the other media methods below.
     */
    public void startMedia(float duration, boolean muted) {
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void updateState(int state) {
        // Without both objects no request is handled and the state stays where it is.
        if (this.adSession == null || this.adEvents == null) {
            return;
        }
        boolean handled = false;
        // While OmSdk.isActive() is false, a request is dropped rather than kept, so the same call
        // must be made again later.
        if (OmSdk.isActive()) {
            switch (state) {
                case 1:
                    // Loading only leaves state 0. For example, start() after setSkippable has
                    // loaded (state 2) does nothing.
                    if (this.state == 0) {
                        this.adSession.o0O00o0O();
                        oooOOoo_2 adEvents = this.adEvents;
                        O0000000.oooO0oO_2.o0oooO(adEvents.oooOOoo);
                        O0000000.oooO0oO_2.oO000O0(adEvents.oooOOoo);
                        SessionReporter session = adEvents.oooOOoo;
                        // The reporter's own flag throws on a second load; the state check above
                        // normally prevents reaching it.
                        if (session.oO00ooOO) {
                            throw new IllegalStateException("Loaded event can only be sent once");
                        }
                        oO0o0o0_2.oooOOoo(session.o0oooO.oOOoo0(), "publishLoadedEvent");
                        session.oO00ooOO = true;
                        this.loaded = true;
                        handled = true;
                    }
                    break;
                case 2:
                    if (this.state == 0) {
                        this.adSession.o0O00o0O();
                        // A media session loaded without setSkippable still sends a payload with
                        // skippable false.
                        if (this.vastProperties == null) {
                            this.vastProperties = new oo00ooO_2(false, null);
                        }
                        oooOOoo_2 adEvents = this.adEvents;
                        oo00ooO_2 vastProperties = this.vastProperties;
                        O0000000.oooO0oO_2.oooOOoo(vastProperties, "VastProperties is null");
                        O0000000.oooO0oO_2.o0oooO(adEvents.oooOOoo);
                        O0000000.oooO0oO_2.oO000O0(adEvents.oooOOoo);
                        SessionReporter session = adEvents.oooOOoo;
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("skippable", vastProperties.oooOOoo);
                            // skipOffset is written only for skippable ads, while autoPlay and
                            // position are always written.
                            if (vastProperties.oooOOoo) {
                                jSONObject.put("skipOffset", vastProperties.o0O00o0O);
                            }
                            jSONObject.put("autoPlay", vastProperties.oOoOOOO);
                            jSONObject.put("position", vastProperties.oooO0oO);
                        } catch (JSONException ignored) {
                            O0000000.oooO0oO_2.o0O00o0O("VastProperties: JSON error");
                        }
                        if (session.oO00ooOO) {
                            throw new IllegalStateException("Loaded event can only be sent once");
                        }
                        oO0o0o0_2.oooOOoo(session.o0oooO.oOOoo0(), "publishLoadedEvent", jSONObject);
                        session.oO00ooOO = true;
                        this.loaded = true;
                        this.vastProperties = null;
                        handled = true;
                    }
                    break;
                case 3:
                    // Impression needs a prior load. For example, start() then impression() moves
                    // the state 0 to 1 to 3, while impression() from 0 does nothing.
                    if (!this.impressionSent && (this.state == 1 || this.state == 2)) {
                        oooOOoo_2 adEvents = this.adEvents;
                        O0000000.oooO0oO_2.oooO0oO(adEvents.oooOOoo);
                        O0000000.oooO0oO_2.oO000O0(adEvents.oooOOoo);
                        SessionReporter session = adEvents.oooOOoo;
                        // Start the session first if it is not running yet
                        if (!(session.started && !session.finished)) {
                            // A failure to start is swallowed. The impression is then not
                            // published, yet impressionSent and the state still advance, so a
                            // later impression() does nothing.
                            try {
                                session.o0O00o0O();
                            } catch (Exception ignored) {
                            }
                        }
                        if (session.started && !session.finished) {
                            if (session.oooo0000) {
                                throw new IllegalStateException("Impression event can only be sent once");
                            }
                            oO0o0o0_2.oooOOoo(session.o0oooO.oOOoo0(), "publishImpressionEvent");
                            session.oooo0000 = true;
                        }
                        this.impressionSent = true;
                        handled = true;
                    }
                    break;
                case 4:
                    // Finishing is allowed from states 1, 2 and 3. A second finish() is ignored
                    // because the state is already 4.
                    if (this.state != 0 && this.state != 4) {
                        SessionReporter session = (SessionReporter) this.adSession;
                        if (!session.finished) {
                            // Both lists are emptied and the finished flag is set before
                            // finishSession goes out. From then on registerAdView and
                            // addFriendlyObstruction do nothing for this session.
                            session.adViewRef.clear();
                            if (!session.finished) {
                                session.obstructions.clear();
                            }
                            session.finished = true;
                            oO0o0o0_2.oooOOoo(session.o0oooO.oOOoo0(), "finishSession");
                            sessions.SessionRegistry registry = sessions.SessionRegistry.instance;
                            // Counting before removal means the teardown runs only when the active
                            // sessions go from some to none, not when the collection was already
                            // empty.
                            boolean hadActiveSessions = registry.o0O00o0O.size() > 0;
                            registry.sessions.remove(session);
                            registry.o0O00o0O.remove(session);
                            // Tear down global tracking once the last active session is gone
                            if (hadActiveSessions && registry.o0O00o0O.size() <= 0) {
                                o0OOOOo.oo00ooO_2 volumeManager = o0OOOOo.oo00ooO_2.oooOOoo();
                                viewability.ViewabilityTracker treeWalker = viewability.ViewabilityTracker.instance;
                                Handler handler = viewability.ViewabilityTracker.scheduledHandler;
                                if (handler != null) {
                                    handler.removeCallbacks(viewability.ViewabilityTracker.pollRunnable);
                                    viewability.ViewabilityTracker.scheduledHandler = null;
                                }
                                treeWalker.callbacks.clear();
                                viewability.ViewabilityTracker.mainHandler.post(new viewability.FlushTask(treeWalker));
                                o0OOOOo.o0O00o0O_2 stateWatcher = o0OOOOo.o0O00o0O_2.oO0o0o0;
                                stateWatcher.oooO0oO = false;
                                stateWatcher.o0oooO = false;
                                stateWatcher.oOOoo0 = null;
                                oo0Oooo_2 volumeObserver = volumeManager.oooO0oO;
                                volumeObserver.oooOOoo.getContentResolver().unregisterContentObserver(volumeObserver);
                            }
                            // Once the tracker is released and nulled, later paths are stopped by
                            // the finished flag or by state 4.
                            session.o0oooO.o0oooO();
                            session.o0oooO = null;
                        }
                        // loaded turns false even if the reporter was already finished, so media
                        // reporting stops either way.
                        this.loaded = false;
                        handled = true;
                    }
                    break;
                default:
                    break;
            }
        }
        // The state moves only for a handled request, so a rejected call leaves it unchanged and
        // can be retried.
        if (handled) {
            this.state = state;
        }
    }

    /**
     * Each pair goes through addFriendlyObstruction. A finished session ignores the whole set, and
     * a null view on an open session throws partway, leaving the earlier pairs added.
     */
    public void addFriendlyObstructions(Set<Pair<View, oo00OO0O.oo00ooO_2>> set) {
        for (Pair<View, oo00OO0O.oo00ooO_2> pair : set) {
            addFriendlyObstruction(pair.first, pair.second);
        }
    }

    public void reportMediaEvent(int event) {
    }

    public void setMuted(boolean muted) {
    }

    /**
     * Plain load without skip properties. Media sessions load through setSkippable instead.
     */
    public void start() {
        updateState(1);
    }

    public void finish() {
        updateState(4);
    }

    public void impression() {
        updateState(3);
    }

    public void setSkippable(boolean skippable, float skipOffset) {
    }
}
