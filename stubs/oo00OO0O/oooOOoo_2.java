// Stand-in for the OM SDK's ad events (obfuscated name): the session its loaded and impression
// events go to.
package oo00OO0O;

import adsession.SessionReporter;

public final class oooOOoo_2 {
    public final SessionReporter oooOOoo;

    private oooOOoo_2(SessionReporter session) {
        this.oooOOoo = session;
    }

    public static oooOOoo_2 oooOOoo(o0O00o0O_2 adSession) {
        O0000000.oooO0oO_2.oooOOoo(adSession, "AdSession is null");
        return new oooOOoo_2((SessionReporter) adSession);
    }
}
