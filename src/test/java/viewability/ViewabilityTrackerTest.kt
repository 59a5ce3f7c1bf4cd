/*
 * Drives ViewabilityTracker one pass at a time over real Robolectric views and sessions from
 * OmSessionFactory, with RecordingWebView recording the messages each session's web view receives.
 * A pass walks the view hierarchy into a JSON tree and queues tasks on the tracking session's
 * queue: a NotVisibleStateTask with a reason per session that cannot be seen, a VisibleStateTask
 * with the tree for the visible sessions, or a ClearStateTask when none is visible. Idling the
 * main looper then runs the queue and sends setNativeViewState. The tracker is a shared singleton,
 * so every test begins with resetOm() and a fresh focused activity.
 */
package viewability

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.core.omsdk.OmSession
import com.bytedance.sdk.openadsdk.core.omsdk.OmSessionFactory
import com.bytedance.sdk.openadsdk.core.omsdk.RecordingWebView
import com.bytedance.sdk.openadsdk.core.omsdk.reporterOf
import com.bytedance.sdk.openadsdk.core.omsdk.resetOm
import oo00OO0O.oo00ooO_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tasks.ClearStateTask
import tasks.NotVisibleStateTask
import tasks.QueuedTask
import tasks.VisibleStateTask

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class ViewabilityTrackerTest {
    private lateinit var root: FrameLayout
    private val queue get() = ViewabilityTracker.instance.trackingSession.taskQueue

    @Before
    fun setUp() {
        resetOm()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        root = FrameLayout(activity)
        activity.setContentView(root)
    }

    /**
     * Adds a plain 100 by 50 view to the parent, the root unless another is given.
     */
    private fun shown(parent: FrameLayout = root) = View(root.context).also { parent.addView(it, 100, 50) }

    /**
     * Creates a media session on the view and calls setSkippable; the first test shows a session
     * without that call is left out of the tree.
     */
    private fun loaded(view: View): OmSession =
        OmSessionFactory.createMediaSession(view, emptySet()).also { it.setSkippable(false, 0f) }

    /** Runs one pass now and returns the tasks it queued, first to run first. */
    private fun pass(): List<QueuedTask> {
        ViewabilityTracker.processRunnable.run()
        // A task the queue has already begun sits in current and the rest in pending, so current
        // is listed first.
        return listOfNotNull(queue.current) + queue.pending
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first through the childViews arrays; returns the first node holding the key, or null.
     */
    private fun find(node: JSONObject, key: String): JSONObject? {
        if (node.has(key)) return node
        val children = node.optJSONArray("childViews") ?: return null
        return (0 until children.length()).firstNotNullOfOrNull { find(children.getJSONObject(it), key) }
    }

    @Test
    fun passQueuesNotVisibleAndVisibleStatesAndPublishesThem() {
        val visible = loaded(shown())
        // Never added to the hierarchy, so its session is the not-attached case.
        val detached = loaded(View(root.context))
        val notStarted = OmSessionFactory.createMediaSession(shown(), emptySet())
        idle() // lays the views out
        val tasks = pass()
        // One not-visible task for the detached session, then one visible task; the session
        // without setSkippable adds none.
        assertEquals(2, tasks.size)
        val notVisible = tasks[0] as NotVisibleStateTask
        assertEquals(setOf(detached.sessionId), notVisible.sessionIds)
        val reason = notVisible.state.getJSONArray("childViews").getJSONObject(0)
        assertEquals("notAttached", reason.getString("notVisibleReason"))
        val state = (tasks[1] as VisibleStateTask).state
        assertEquals(setOf(visible.sessionId), (tasks[1] as VisibleStateTask).sessionIds)
        val ad = find(state, "adSessionId")!!
        assertEquals(visible.sessionId, ad.getString("adSessionId"))
        assertEquals(100, ad.getInt("width"))
        assertTrue(state.getInt("width") > 0) // the root is the screen
        assertFalse(state.toString().contains(notStarted.sessionId))

        // Runs the queued tasks until the queue is empty, delivering each state to its session's
        // web view.
        idle()
        assertNull(queue.current)
        val visibleWeb = reporterOf(visible).o0oooO.oOOoo0()
        val detachedWeb = reporterOf(detached).o0oooO.oOOoo0()
        assertTrue(RecordingWebView.json(visibleWeb, "setNativeViewState").toString().contains(visible.sessionId))
        assertTrue(RecordingWebView.json(detachedWeb, "setNativeViewState").toString().contains("notAttached"))
    }

    @Test
    fun obstructionIsListedForEverySessionItCovers() {
        val first = loaded(shown())
        val second = loaded(shown())
        val controls = shown()
        // One view registered by both sessions makes a single tree node listing both session ids.
        first.addFriendlyObstruction(controls, oo00ooO_2.VIDEO_CONTROLS)
        second.addFriendlyObstruction(controls, oo00ooO_2.VIDEO_CONTROLS)
        val state = (pass().single() as VisibleStateTask).state
        val node = find(state, "isFriendlyObstructionFor")!!
        val ids = node.getJSONArray("isFriendlyObstructionFor")
        assertEquals(setOf(first.sessionId, second.sessionId), (0 until ids.length()).map { ids.getString(it) }.toSet())
        assertEquals("VIDEO_CONTROLS", node.getString("friendlyObstructionPurpose"))
        assertEquals(View::class.java.name, node.getString("friendlyObstructionClass"))
    }

    @Test
    fun hiddenAncestorAndTakenViewGiveReasonsAndNoVisibleSessionClears() {
        // The child of an invisible box is itself VISIBLE, so its reason comes from the ancestor.
        val hiddenBox = FrameLayout(root.context).also { root.addView(it); it.visibility = View.INVISIBLE }
        val hidden = loaded(shown(hiddenBox))
        val taken = shown()
        val loser = loaded(taken)
        OmSessionFactory.createMediaSession(taken, emptySet()) // takes the view from the first session
        val tasks = pass()
        // Each not-visible task carries one session here, so single() keys the map by it.
        val reasons = tasks.filterIsInstance<NotVisibleStateTask>().associate {
            it.sessionIds.single() to it.state.getJSONArray("childViews").getJSONObject(0).getString("notVisibleReason")
        }
        assertEquals(mapOf(hidden.sessionId to "viewInvisible", loser.sessionId to "noAdView"), reasons)
        assertTrue(tasks.last() is ClearStateTask)
    }

    @Test
    fun unchangedStateIsSentOnceAndFinishingTheLastSessionFlushes() {
        val view = shown()
        // Lays the view out before the session exists, so both passes see the same geometry and
        // build the same state.
        idle()
        val session = loaded(view)
        val web = reporterOf(session).o0oooO.oOOoo0()
        // A pass and then the queue, twice; the repeated state is not sent again.
        repeat(2) { pass(); idle() }
        assertEquals(1, RecordingWebView.events(web).count { it == "setNativeViewState" })
        assertTrue(ViewabilityTracker.instance.trackingSession.sessionJson != null)
        // Finishing the only session clears the scheduled handler at once; the stored session
        // state goes only once the looper runs.
        session.finish()
        assertNull(ViewabilityTracker.scheduledHandler)
        idle()
        assertNull(ViewabilityTracker.instance.trackingSession.sessionJson)
    }
}
