/*
 * Publishes video playback events for a native session through a media-events object, on top of
 * the load, impression and finish steps inherited from OmSession. setSkippable stores the skip
 * settings and asks the base class to load with them. From then on isLoaded is true, and
 * startMedia, reportMediaEvent and setMuted publish events; before that they return without
 * acting. Integer event codes are mapped to named events. The muted flag is kept between calls so
 * that a later volume-change report can read it.
 */
package com.bytedance.sdk.openadsdk.core.omsdk;

import O0000000.oooO0oO_2;

import android.view.View;

import androidx.annotation.NonNull;

import o0OOOOo.oO0o0o0_2;

import o0ooOooo.oOooo0OO_2;

import oo00OO0O.o0O00o0O_2;
import oo00OO0O.oooOOoo_2;

import oo0Ooo00.o0oooO_2;
import oo0Ooo00.oOOoo0_2;
import oo0Ooo00.oo00ooO_2;

import org.json.JSONObject;

public class MediaOmSession extends OmSession {
    /**
     * Created by OmSessionFactory.createMediaSession, which also stores it in the session tracker
     * after checking that the tracker holds none yet.
     */
    @NonNull
    private final o0oooO_2 mediaEvents;

    /**
     * Read only by volume-change reports (code 12). startMedia's muted argument affects its own
     * payload and leaves this field unchanged.
     */
    private boolean muted;

    public MediaOmSession(@NonNull o0O00o0O_2 adSession, @NonNull oooOOoo_2 adEvents, @NonNull View view, @NonNull o0oooO_2 mediaEvents) {
        super(adSession, adEvents, view);
        this.mediaEvents = mediaEvents;
    }

    @Override
    public void startMedia(float duration, boolean muted) {
        // Before load, nothing is published and the duration is not checked at all.
        if (isLoaded()) {
            o0oooO_2 events = this.mediaEvents;
            float volume = muted ? 0.0f : 1.0f;
            // A zero or negative duration throws, so the caller must know a positive length before
            // starting.
            if (duration <= 0.0f) {
                throw new IllegalArgumentException("Invalid Media duration");
            }
            if (volume < 0.0f || volume > 1.0f) {
                throw new IllegalArgumentException("Invalid Media volume");
            }
            oooO0oO_2.o0oooO(events.oooOOoo);
            // For example, duration 15 with muted true publishes start with duration 15.0,
            // mediaPlayerVolume 0.0 and the device volume read from o0OOOOo.oo00ooO_2.oooOOoo().
            JSONObject jSONObject = new JSONObject();
            oOooo0OO_2.oOoOOOO(jSONObject, "duration", duration);
            oOooo0OO_2.oOoOOOO(jSONObject, "mediaPlayerVolume", volume);
            oOooo0OO_2.oOoOOOO(jSONObject, "deviceVolume", o0OOOOo.oo00ooO_2.oooOOoo().oooOOoo);
            oO0o0o0_2.oooOOoo(events.oooOOoo.o0oooO.oOOoo0(), "publishMediaEvent", "start", jSONObject);
        }
    }

    @Override
    public void reportMediaEvent(int event) {
        // 0 pause, 1 resume, 2 and 14 skipped, 4 bufferStart, 5 bufferFinish, 6 firstQuartile, 7
        // midpoint, 8 thirdQuartile, 9 complete, 10 and 11 player state, 12 volume change, 13
        // click; any other code, 3 included, does nothing.
        if (isLoaded()) {
            switch (event) {
                case 0:
                    oooO0oO_2.o0oooO(this.mediaEvents.oooOOoo);
                    this.mediaEvents.oooOOoo.o0oooO.o0O00o0O("pause");
                    return;
                case 1:
                    oooO0oO_2.o0oooO(this.mediaEvents.oooOOoo);
                    this.mediaEvents.oooOOoo.o0oooO.o0O00o0O("resume");
                    return;
                case 2:
                    oooO0oO_2.o0oooO(this.mediaEvents.oooOOoo);
                    this.mediaEvents.oooOOoo.o0oooO.o0O00o0O("skipped");
                    return;
                case 4:
                    oooO0oO_2.o0oooO(this.mediaEvents.oooOOoo);
                    this.mediaEvents.oooOOoo.o0oooO.o0O00o0O("bufferStart");
                    return;
                case 5:
                    oooO0oO_2.o0oooO(this.mediaEvents.oooOOoo);
                    this.mediaEvents.oooOOoo.o0oooO.o0O00o0O("bufferFinish");
                    return;
                case 6:
                    oooO0oO_2.o0oooO(this.mediaEvents.oooOOoo);
                    this.mediaEvents.oooOOoo.o0oooO.o0O00o0O("firstQuartile");
                    return;
                case 7:
                    oooO0oO_2.o0oooO(this.mediaEvents.oooOOoo);
                    this.mediaEvents.oooOOoo.o0oooO.o0O00o0O("midpoint");
                    return;
                case 8:
                    oooO0oO_2.o0oooO(this.mediaEvents.oooOOoo);
                    this.mediaEvents.oooOOoo.o0oooO.o0O00o0O("thirdQuartile");
                    return;
                case 9:
                    oooO0oO_2.o0oooO(this.mediaEvents.oooOOoo);
                    this.mediaEvents.oooOOoo.o0oooO.o0O00o0O("complete");
                    return;
                case 10:
                    // Codes 10 and 11 pass FULLSCREEN or NORMAL to mediaEvents.oooOOoo rather than
                    // a named event string.
                    this.mediaEvents.oooOOoo(oOOoo0_2.FULLSCREEN);
                    return;
                case 11:
                    this.mediaEvents.oooOOoo(oOOoo0_2.NORMAL);
                    return;
                case 12:
                    // Uses the stored muted flag, so setMuted sets it first. For example, muted
                    // true sends mediaPlayerVolume 0.0 with the current device volume.
                    o0oooO_2 volumeEvents = this.mediaEvents;
                    float volume = this.muted ? 0.0f : 1.0f;
                    if (volume < 0.0f || volume > 1.0f) {
                        throw new IllegalArgumentException("Invalid Media volume");
                    }
                    oooO0oO_2.o0oooO(volumeEvents.oooOOoo);
                    JSONObject jSONObject = new JSONObject();
                    oOooo0OO_2.oOoOOOO(jSONObject, "mediaPlayerVolume", volume);
                    oOooo0OO_2.oOoOOOO(jSONObject, "deviceVolume", o0OOOOo.oo00ooO_2.oooOOoo().oooOOoo);
                    oO0o0o0_2.oooOOoo(volumeEvents.oooOOoo.o0oooO.oOOoo0(), "publishMediaEvent", "volumeChange", jSONObject);
                    return;
                case 13:
                    o0oooO_2 clickEvents = this.mediaEvents;
                    oo0Ooo00.oooO0oO_2 interactionType = oo0Ooo00.oooO0oO_2.CLICK;
                    oooO0oO_2.o0oooO(clickEvents.oooOOoo);
                    JSONObject interactionData = new JSONObject();
                    oOooo0OO_2.oOoOOOO(interactionData, "interactionType", interactionType);
                    oO0o0o0_2.oooOOoo(clickEvents.oooOOoo.o0oooO.oOOoo0(), "publishMediaEvent", "adUserInteraction", interactionData);
                    return;
                case 14:
                    oooO0oO_2.o0oooO(this.mediaEvents.oooOOoo);
                    this.mediaEvents.oooOOoo.o0oooO.o0O00o0O("skipped");
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void setSkippable(boolean skippable, float skipOffset) {
        // A non-skippable ad drops skipOffset, so the loaded payload carries only skippable false.
        if (skippable) {
            this.vastProperties = new oo00ooO_2(true, skipOffset);
        } else {
            this.vastProperties = new oo00ooO_2(false, null);
        }
        // updateState(2) acts only while the state is still 0, so this must come before start().
        // Otherwise the session loads without these properties, and later calls store them without
        // ever sending them.
        updateState(2);
    }

    @Override
    public void setMuted(boolean muted) {
        // The flag is kept even when the report below is skipped because the session is not yet
        // loaded.
        this.muted = muted;
        reportMediaEvent(12);
    }
}
