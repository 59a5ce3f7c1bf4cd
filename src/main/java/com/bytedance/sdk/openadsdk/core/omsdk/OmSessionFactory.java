/*
 * Builds sessions for native video playback or for web content, each paired with its event object
 * and wrapped in the OmSession type that reports for it. For video, the verification resources are
 * converted and a native context is built from the partner and script content. A media-events
 * object is then attached to the session tracker before the session starts. For web content, the
 * context holds the WebView instead of scripts or resources. The result is a plain OmSession whose
 * media methods do nothing.
 */
package com.bytedance.sdk.openadsdk.core.omsdk;

import O0000000.oooO0oO_2;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.Logger;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oo00OO0O.o0O00o0O_2;
import oo00OO0O.oO000O0_2;
import oo00OO0O.oO00ooOO_2;
import oo00OO0O.oO0o0o0_2;
import oo00OO0O.oOOoo0_2;
import oo00OO0O.oOooo0OO_2;
import adsession.SessionReporter;
import oo00OO0O.oooOOoo_2;

import oo0Ooo00.o0oooO_2;

public class OmSessionFactory {
    @NonNull
    public static OmSession createMediaSession(@NonNull View view, @NonNull Set<VerificationResource> set) {
        oO0o0o0_2 creativeType = oO0o0o0_2.VIDEO;
        oO00ooOO_2 owner = oO00ooOO_2.NATIVE;
        o0O00o0O_2 adSession = createAdSession(creativeType, set, owner);
        oooOOoo_2 adEvents = oooOOoo_2.oooOOoo(adSession);
        SessionReporter session = (SessionReporter) adSession;
        oooO0oO_2.oooOOoo(adSession, "AdSession is null");
        if (owner != session.o0O00o0O.o0O00o0O) {
            throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
        }
        if (session.started) {
            throw new IllegalStateException("AdSession is started");
        }
        oooO0oO_2.oooO0oO(session);
        o0oooO0O.o0O00o0O_2 tracker = session.o0oooO;
        if (tracker.oOoOOOO != null) {
            throw new IllegalStateException("MediaEvents already exists for AdSession");
        }
        o0oooO_2 mediaEvents = tracker.oOoOOOO = new o0oooO_2(session);
        return new MediaOmSession(adSession, adEvents, view, mediaEvents);
    }

    public static OmSession createHtmlSession(WebView webView) {
        oO000O0_2 partner = OmSdk.getPartner();
        // Unlike the video path, a missing partner throws here instead of yielding null.
        if (partner == null) {
            throw new IllegalArgumentException("Parameter 'partner' may not be null.");
        }
        oooO0oO_2.oooOOoo(webView, "WebView is null");
        // Web content gets no script content and no verification resources.
        oo00OO0O.o0oooO_2 context = new oo00OO0O.o0oooO_2(partner, webView, null, null, oOOoo0_2.HTML);
        o0O00o0O_2 adSession = o0O00o0O_2.oooOOoo(oo00OO0O.oooO0oO_2.oooOOoo(oO0o0o0_2.HTML_DISPLAY, oO00ooOO_2.NONE), context);
        oooOOoo_2 adEvents = oooOOoo_2.oooOOoo(adSession);
        return new OmSession(adSession, adEvents, webView);
    }

    private static o0O00o0O_2 createAdSession(oO0o0o0_2 creativeType, Set<VerificationResource> set, oO00ooOO_2 owner) {
        List<oOooo0OO_2> resources = buildVerificationResources(set);
        // An empty list is only logged at debug level, and the session is still created.
        if (resources.isEmpty()) {
            Logger.d("verificationScriptResources is empty");
        }
        oO000O0_2 partner = OmSdk.getPartner();
        // Returns null when OmSdk has no partner.
        if (partner == null) {
            return null;
        }
        String scriptContent = OmSdk.getScriptContent();
        oooO0oO_2.oooOOoo(scriptContent, "OM SDK JS script content is null");
        oo00OO0O.o0oooO_2 context = new oo00OO0O.o0oooO_2(partner, null, scriptContent, resources, oOOoo0_2.NATIVE);
        return o0O00o0O_2.oooOOoo(oo00OO0O.oooO0oO_2.oooOOoo(creativeType, owner), context);
    }

    private static List<oOooo0OO_2> buildVerificationResources(Set<VerificationResource> set) {
        ArrayList<oOooo0OO_2> resources = new ArrayList<>();
        for (VerificationResource verificationResource : set) {
            // Any Throwable while reading or checking one resource drops only that entry. The
            // result may therefore be shorter than the set, and an empty set gives an empty list.
            try {
                // For example, a resource with a vendor key but empty parameters becomes a
                // URL-only entry. One with both values non-empty keeps key, URL and parameters.
                if (TextUtils.isEmpty(verificationResource.getVendorKey()) || TextUtils.isEmpty(verificationResource.getVerificationParameters())) {
                    URL url = verificationResource.getResourceUrl();
                    oooO0oO_2.oooOOoo(url, "ResourceURL is null");
                    resources.add(new oOooo0OO_2(null, url, null));
                } else {
                    String vendorKey = verificationResource.getVendorKey();
                    URL url = verificationResource.getResourceUrl();
                    String parameters = verificationResource.getVerificationParameters();
                    oooO0oO_2.oOoOOOO(vendorKey, "VendorKey is null or empty");
                    oooO0oO_2.oooOOoo(url, "ResourceURL is null");
                    oooO0oO_2.oOoOOOO(parameters, "VerificationParameters is null or empty");
                    resources.add(new oOooo0OO_2(vendorKey, url, parameters));
                }
            } catch (Throwable ignored) {
                // invalid resources are skipped
            }
        }
        return resources;
    }
}
