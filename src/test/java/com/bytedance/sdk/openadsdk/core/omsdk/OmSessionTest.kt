/*
 * Exercises OM sessions under Robolectric: a WebView shadow records every script the sessions
 * evaluate, and the tests turn those calls back into omidBridge method names to check what was
 * published and in what order. resetOm runs before each test because SessionRegistry and
 * ViewabilityTracker are process-wide singletons whose session lists, handler and task queue carry
 * over between tests. A session's reporter is found in the registry by session id, and its WebView
 * is where the events appear. Wrong moves are dropped silently, while bad arguments or an inactive
 * SDK throw IllegalArgumentException.
 */
package com.bytedance.sdk.openadsdk.core.omsdk

import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import oo00OO0O.oo00ooO_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import sessions.SessionRegistry
import viewability.ViewabilityTracker
import java.net.URL

/** Records every script call evaluated in any WebView, with the WebView. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    /**
     * Records the call together with its real WebView and then runs the normal shadow behaviour.
     */
    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        calls.add(realView as WebView to script)
        super.evaluateJavascript(script, callback)
    }

    companion object {
        /**
         * Shared by all WebViews and all tests; resetOm empties it.
         */
        val calls = mutableListOf<Pair<WebView, String>>()

        /** "method" or "method:firstStringArgument" of each call made in the WebView. */
        fun events(web: WebView) = calls.filter { it.first === web }.map {
            // Group 1 is the bridge method and group 3 the first argument when it is a
            // double-quoted string, so omidBridge.publishMediaEvent("start",...) gives
            // publishMediaEvent:start. The !! fails the test for a script with no bridge call.
            val m = Regex("""omidBridge\.(\w+)\(("([^"]*)")?""").find(it.second)!!
            if (m.groupValues[3].isEmpty()) m.groupValues[1] else m.groupValues[1] + ":" + m.groupValues[3]
        }

        /**
         * Uses the last call of that method in that WebView and parses the text from its first {
         * to its last } as JSON; a call with no { gives an empty object.
         */
        fun json(web: WebView, method: String) = JSONObject(
            calls.last { it.first === web && it.second.startsWith("omidBridge.$method(") }.second
                .substringAfter("{", "").let { "{" + it.substringBeforeLast("}") + "}" })
    }
}

/** Clears what earlier tests left in the OM statics and activates the OM SDK. */
fun resetOm() {
    // Empties the registry, the scheduled handler and the tracking session's JSON and task queue,
    // so no earlier session can publish into this test's WebViews.
    SessionRegistry.instance.sessions.clear()
    SessionRegistry.instance.o0O00o0O.clear()
    ViewabilityTracker.scheduledHandler = null
    ViewabilityTracker.instance.trackingSession.sessionJson = null
    ViewabilityTracker.instance.trackingSession.taskQueue.run { pending.clear(); current = null }
    RecordingWebView.calls.clear()
    // Activation comes last, after the statics are cleared, so the sessions the test creates find
    // an active SDK.
    OmSdk.activate(ApplicationProvider.getApplicationContext(), "TestPartner", "1.0", "/* om */")
}

fun reporterOf(session: OmSession) = SessionRegistry.instance.sessions.first { it.sessionId == session.sessionId }

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class OmSessionTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before
    fun setUp() = resetOm()

    @Test
    fun mediaSessionPublishesInOrderAndDropsWrongMoves() {
        // Three resources, the last with no URL, which startSession is expected to leave out.
        val session = OmSessionFactory.createMediaSession(View(context), linkedSetOf(
            VerificationResource(null, URL("https://v.test/a.js"), null),
            VerificationResource("vendor", URL("https://v.test/b.js"), "p=1"),
            VerificationResource("bad", null, "p")))
        val web = reporterOf(session).o0oooO.oOOoo0()
        // Before setSkippable the session is not loaded, so impression and startMedia publish
        // nothing and the state stays 0.
        session.impression() // before loaded: dropped
        session.startMedia(10f, false)
        assertEquals(0, session.state)
        session.setSkippable(true, 5f)
        session.setSkippable(false, 0f) // loaded goes out once
        session.impression()
        session.startMedia(10f, true)
        session.reportMediaEvent(6)
        session.reportMediaEvent(3) // no such event
        session.reportMediaEvent(10)
        session.setMuted(false)
        session.reportMediaEvent(13)
        session.finish()
        session.reportMediaEvent(9) // after finish: dropped
        session.finish()
        // setDeviceVolume and startSession come first and the second finish adds nothing; by
        // order, events 6, 10 and 13 map to firstQuartile, playerStateChange and
        // adUserInteraction, and setMuted gives volumeChange.
        assertEquals(listOf("setDeviceVolume", "startSession:${session.sessionId}", "publishLoadedEvent",
            "publishImpressionEvent", "publishMediaEvent:start", "publishMediaEvent:firstQuartile",
            "publishMediaEvent:playerStateChange", "publishMediaEvent:volumeChange",
            "publishMediaEvent:adUserInteraction", "finishSession"), RecordingWebView.events(web))
        val loaded = RecordingWebView.json(web, "publishLoadedEvent")
        // The loaded event carries the values of the first setSkippable call: skippable true with
        // offset 5.
        assertTrue(loaded.getBoolean("skippable"))
        assertEquals(5.0, loaded.getDouble("skipOffset"), 0.0)
        val resources = RecordingWebView.json(web, "startSession").getJSONArray("verificationResources")
        assertEquals(2, resources.length()) // the one without a URL is dropped
        assertEquals("vendor", resources.getJSONObject(1).getString("vendorKey"))
        assertTrue(RecordingWebView.json(web, "publishMediaEvent").has("interactionType"))
        // A finished session is in state 4 and has left the registry.
        assertEquals(4, session.state)
        assertTrue(SessionRegistry.instance.sessions.isEmpty())
        assertEquals(null, ViewabilityTracker.scheduledHandler) // last session gone: passes stop
    }

    @Test
    fun htmlSessionPublishesToAdWebViewAndListsObstructionsOnce() {
        val web = WebView(context)
        val session = OmSessionFactory.createHtmlSession(web)
        val button = View(context)
        session.addFriendlyObstruction(button, oo00ooO_2.CLOSE_AD)
        session.addFriendlyObstruction(button, oo00ooO_2.OTHER) // same view: first purpose wins
        val reporter = reporterOf(session)
        assertEquals(listOf(oo00ooO_2.CLOSE_AD), reporter.obstructions.map { it.purpose })
        assertTrue(reporter.adViewRef.get() === web)
        // An HTML session publishes into the ad's own WebView, and the second impression is not
        // published again.
        session.start()
        session.impression()
        session.impression()
        session.finish()
        assertEquals(listOf("setDeviceVolume", "startSession:${session.sessionId}", "publishLoadedEvent",
            "publishImpressionEvent", "finishSession"), RecordingWebView.events(web))
        // Finishing empties the obstruction list, and after finish the ad view reference reads
        // null even after registerAdView.
        assertTrue(reporter.obstructions.isEmpty())
        session.addFriendlyObstruction(null, oo00ooO_2.OTHER) // finished: ignored
        session.registerAdView(View(context))
        assertEquals(null, reporter.adViewRef.get())
    }

    @Test
    fun errorPaths() {
        val open = OmSessionFactory.createMediaSession(View(context), emptySet())
        // While the session is open a null obstruction view is rejected; after finish the same
        // call is ignored.
        assertThrows(IllegalArgumentException::class.java) { open.addFriendlyObstruction(null, oo00ooO_2.OTHER) }
        open.setSkippable(false, 0f)
        val web = reporterOf(open).o0oooO.oOOoo0()
        // A zero duration is rejected before any start event is published.
        assertThrows(IllegalArgumentException::class.java) { open.startMedia(0f, false) }
        assertFalse(RecordingWebView.events(web).contains("publishMediaEvent:start"))

        // Clearing the private partner field through reflection makes the SDK inactive: the open
        // session drops the impression and stays in state 2, and neither kind of session can be
        // created.
        OmSdk::class.java.getDeclaredField("partner").apply { isAccessible = true }.set(null, null)
        open.impression() // inactive: dropped
        assertEquals(2, open.state)
        assertThrows(IllegalArgumentException::class.java) { OmSessionFactory.createMediaSession(View(context), emptySet()) }
        assertThrows(IllegalArgumentException::class.java) { OmSessionFactory.createHtmlSession(WebView(context)) }
    }
}
