/*
 * Keeps process-wide static activation state. activate stores the WindowManager in SessionState,
 * calls init on o0OOOOo.oo00ooO_2 with the context, and records a partner built from the given
 * name and version along with the script text. isActive reports whether activate has run; before
 * that, getPartner and getScriptContent return null.
 */
package com.bytedance.sdk.openadsdk.core.omsdk;

import android.content.Context;
import android.view.WindowManager;

import oo00OO0O.oO000O0_2;

import viewutil.SessionState;

/**
 * The OM SDK's activation: the partner and the OM script that sessions use. Until activate runs,
 * no partner is known and sessions publish nothing.
 */
public class OmSdk {
    private static oO000O0_2 partner;
    private static String scriptContent;

    public static void activate(Context context, String partnerName, String partnerVersion, String script) {
        SessionState.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        o0OOOOo.oo00ooO_2.init(context);
        partner = new oO000O0_2(partnerName, partnerVersion);
        scriptContent = script;
    }

    public static oO000O0_2 getPartner() {
        return partner;
    }

    public static String getScriptContent() {
        return scriptContent;
    }

    public static boolean isActive() {
        return partner != null;
    }
}
