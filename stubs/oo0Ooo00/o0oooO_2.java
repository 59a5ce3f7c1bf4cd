// Stand-in for the OM SDK's media events (obfuscated name) of one session.
package oo0Ooo00;

import org.json.JSONObject;

import adsession.SessionReporter;

public final class o0oooO_2 {
    public final SessionReporter oooOOoo;

    public o0oooO_2(SessionReporter session) {
        this.oooOOoo = session;
    }

    /** Player state change (fullscreen / normal). */
    public void oooOOoo(oOOoo0_2 state) {
        O0000000.oooO0oO_2.oooOOoo(state, "PlayerState is null");
        O0000000.oooO0oO_2.o0oooO(oooOOoo);
        JSONObject data = new JSONObject();
        o0ooOooo.oOooo0OO_2.oOoOOOO(data, "state", state);
        o0OOOOo.oO0o0o0_2.oooOOoo(oooOOoo.o0oooO.oOOoo0(), "publishMediaEvent", "playerStateChange", data);
    }
}
