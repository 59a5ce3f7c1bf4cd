// Stand-in for the OM SDK's ad session (obfuscated name): its factory and its start call. The one
// kind of session is the project's adsession.SessionReporter.
package oo00OO0O;

import adsession.SessionReporter;

public abstract class o0O00o0O_2 {
    public static o0O00o0O_2 oooOOoo(oooO0oO_2 configuration, o0oooO_2 context) {
        O0000000.oooO0oO_2.oooOOoo(configuration, "AdSessionConfiguration is null");
        O0000000.oooO0oO_2.oooOOoo(context, "AdSessionContext is null");
        return new SessionReporter(configuration, context);
    }

    /** Starts the session. */
    public abstract void o0O00o0O();
}
