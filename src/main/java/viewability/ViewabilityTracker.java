/*
 * Polls on the main thread every 200 ms and sorts each started, unfinished ad session into visible
 * or not visible, turning the result into JSON state tasks. processRunnable fills the shared
 * ViewState from the session registry and queues one NotVisibleStateTask per hidden session. It
 * then either walks the view tree through the root processor, which calls back into visitView for
 * each view, and queues a VisibleStateTask, or queues a ClearStateTask when no session is visible.
 * All tasks go to the TrackingSession's TaskQueue, which is started only when it has no current
 * task.
 */
package viewability;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import adsession.SessionReporter;

import logging.SdkLog;

import processors.RootViewProcessor;
import processors.ViewProcessors;
import processors.ViewStateProcessor;
import processors.ViewTracker;

import sessions.ObstructionEntry;
import sessions.SessionRegistry;

import tasks.ClearStateTask;
import tasks.NotVisibleStateTask;
import tasks.QueuedTask;
import tasks.TaskQueue;
import tasks.VisibleStateTask;

import viewutil.SessionState;
import viewutil.ViewVisibility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewabilityTracker implements ViewTracker.Visitor {

    public interface FrameCallback {
        void onFrame();
    }

    public interface ExtendedFrameCallback extends FrameCallback {
        void onComplete();
    }

    /**
     * Single shared tracker; both runnables read and write this instance, so all per-pass state
     * lives here.
     */
    public static ViewabilityTracker instance = new ViewabilityTracker();

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null once polling has started; scheduleFrame treats it as the started flag and
     * pollRunnable keeps rescheduling only while it is set.
     */
    public static Handler scheduledHandler = null;
    /**
     * Each entry must implement FrameCallback, because processRunnable casts every element after
     * each pass.
     */
    public ArrayList callbacks = new ArrayList();
    public final ArrayList adSessions = new ArrayList();
    public ViewState viewState = new ViewState();
    /**
     * Nanosecond timestamp taken at the start of each pass.
     */
    public long lastFrameTime;
    /**
     * Counts the views that visitView accepted in the current pass; reset to zero when a pass
     * starts.
     */
    public int visitCount;
    public ViewProcessors processors = new ViewProcessors(0);
    public TrackingSession trackingSession = new TrackingSession(new TaskQueue());

    /**
     * Starts polling once. The first call runs a pass immediately and schedules pollRunnable 200
     * ms later; further calls do nothing while the handler exists.
     */
    public static void scheduleFrame() {
        if (scheduledHandler == null) {
            scheduledHandler = new Handler(Looper.getMainLooper());
            scheduledHandler.post(processRunnable);
            scheduledHandler.postDelayed(pollRunnable, 200);
        }
    }

    public static final Runnable processRunnable = new Runnable() {
        @Override
        public final void run() {
            final ViewabilityTracker instance = ViewabilityTracker.instance;
            instance.visitCount = 0;
            instance.adSessions.clear();

            instance.lastFrameTime = System.nanoTime();

            final SessionRegistry registry = SessionRegistry.instance;
            // With no registry nothing is classified, both id sets stay empty and the pass ends by
            // queuing a ClearStateTask.
            if (registry != null) {
                // Loop through all the ad sessions
                for (final SessionReporter session : Collections.unmodifiableCollection(registry.sessions)) {
                    final View adView = session.adViewRef.get();
                    // Sessions not yet started, or already finished, get no task and no entry at
                    // all in this pass.
                    if (session.started && !session.finished) { // Ad is active and isn't finishing
                        final String adSessionId = session.sessionId;
                        if (adView != null) {
                            // Check if ad is viewable or not
                            String notVisibleReason = null;
                            if (!adView.isAttachedToWindow()) {
                                notVisibleReason = "notAttached";
                            } else {
                                // The local named hasWindowFocus holds the focusByView mark, not
                                // the view's focus. A focused view drops its entry. An unfocused
                                // view with no entry gets FALSE and is still treated as visible.
                                // Example: pass 1 has no focus, so a FALSE entry is stored, the
                                // view is walked and visitView stores TRUE; pass 2 still has no
                                // focus, reads TRUE and sets noWindowFocus.
                                final Boolean hasWindowFocus;
                                if (adView.hasWindowFocus()) {
                                    instance.viewState.focusByView.remove(adView);
                                    hasWindowFocus = Boolean.FALSE;
                                } else if (instance.viewState.focusByView.containsKey(adView)) {
                                    hasWindowFocus = (Boolean) instance.viewState.focusByView.get(adView);
                                } else {
                                    hasWindowFocus = Boolean.FALSE;
                                    instance.viewState.focusByView.put(adView, hasWindowFocus);
                                }
                                if (!hasWindowFocus) {
                                    final HashSet viewSet = new HashSet();
                                    View view = adView;
                                    // Climbs from the ad view through its parents, stopping at the
                                    // first view with a hidden reason or at a parent that is not a
                                    // View.
                                    while (view != null) {
                                        notVisibleReason = ViewVisibility.hiddenReason(view);
                                        if (notVisibleReason != null) {
                                            break;
                                        }
                                        viewSet.add(view);
                                        final ViewParent parent = view.getParent();
                                        view = ((parent instanceof View) ? ((View) parent) : null);
                                    }
                                    if (notVisibleReason == null) {
                                        // If the ad view and all its ancestors have no hidden status, they have
                                        // been discovered and should be recorded
                                        instance.viewState.hiddenViews.addAll(viewSet);
                                    }
                                } else {
                                    notVisibleReason = "noWindowFocus";
                                }
                            }
                            if (notVisibleReason != null) {
                                // A noWindowFocus session gets no not-visible task and is not
                                // recorded as visible. The comparison is by reference against the
                                // literal assigned above.
                                if (notVisibleReason != "noWindowFocus") {
                                    instance.viewState.notVisibleSessionIds.add(adSessionId);
                                    // viewBySessionId lets the reporting loop below describe the
                                    // ad view that belongs to this hidden session.
                                    instance.viewState.viewBySessionId.put(adSessionId, adView);
                                    instance.viewState.notVisibleReasons.put(adSessionId, notVisibleReason);
                                }
                                continue;
                            }
                            // Visible sessions are indexed both by id and by ad view, so that
                            // visitView can recognise the view during the tree walk.
                            instance.viewState.adSessionIds.add(adSessionId);
                            instance.viewState.adSessionIdByView.put(adView, adSessionId);

                            // Obstructions whose view has been collected are skipped. A view
                            // listed by several sessions gets one record that collects their ids:
                            // sessions A and B sharing view X yield one entry [A, B], which
                            // visitView reports as isFriendlyObstructionFor.
                            for (final ObstructionEntry friendlyObstruction : session.obstructions) {
                                final View adObstruction = friendlyObstruction.viewRef.get();
                                if (adObstruction == null) {
                                    continue;
                                }
                                final ViewState.FriendlyObstruction adObstructionRecord = instance.viewState.obstructionByView.get(adObstruction);
                                if (adObstructionRecord != null) {
                                    adObstructionRecord.obstructingSessionIds.add(session.sessionId);
                                } else {
                                    // First session this view obstructs
                                    instance.viewState.obstructionByView.put(adObstruction, new ViewState.FriendlyObstruction(friendlyObstruction, session.sessionId));
                                }
                            }
                        } else {
                            // With no viewBySessionId entry, describeView in the loop below
                            // receives null for a noAdView session.
                            instance.viewState.notVisibleSessionIds.add(adSessionId);
                            instance.viewState.notVisibleReasons.put(adSessionId, "noAdView");
                        }
                    }
                }
            }
            // One timestamp is shared by every task queued in this pass.
            final long currentTime = System.nanoTime();
            final RootViewProcessor rootProcessor = (RootViewProcessor) instance.processors.rootProcessor;
            // Each not-visible session gets its own state JSON and a NotVisibleStateTask carrying
            // a one-element id set, so hidden sessions are reported separately.
            if (instance.viewState.notVisibleSessionIds.size() > 0) {
                for (final String adSessionId : instance.viewState.notVisibleSessionIds) {
                    JSONObject logRootJSONObject = SessionState.createState(0, 0, 0, 0);
                    View view = instance.viewState.viewBySessionId.get(adSessionId);
                    ViewStateProcessor stateProcessor = (ViewStateProcessor) instance.processors.viewProcessor;
                    String reason = instance.viewState.notVisibleReasons.get(adSessionId);
                    if (reason != null) {
                        JSONObject viewRoot = stateProcessor.describeView(view);
                        try {
                            viewRoot.put("adSessionId", adSessionId);
                        } catch (JSONException e) {
                            SdkLog.error("Error with setting ad session id");
                        }
                        try {
                            viewRoot.put("notVisibleReason", reason);
                        } catch (JSONException e) {
                            SdkLog.error("Error with setting not visible reason");
                        }
                        try {
                            // childViews is created on first use; visitView follows the same
                            // pattern.
                            JSONArray jsonArray = logRootJSONObject.optJSONArray("childViews");
                            if (jsonArray == null) {
                                jsonArray = new JSONArray();
                                logRootJSONObject.put("childViews", jsonArray);
                            }

                            jsonArray.put(viewRoot);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    SessionState.finishState(logRootJSONObject);
                    HashSet<String> sessionIds = new HashSet<>();
                    sessionIds.add(adSessionId);
                    TrackingSession trackingSession = instance.trackingSession;
                    // The task is added to pending. If no task is current the queue is started
                    // now; otherwise the task waits in pending behind the current one.
                    final TaskQueue queue = trackingSession.taskQueue;
                    final QueuedTask task = new NotVisibleStateTask(trackingSession, sessionIds, logRootJSONObject, currentTime);
                    task.queue = queue;
                    queue.pending.add(task);
                    if (queue.current == null) { queue.runNext(); }
                }
            }

            // All visible sessions share one state built by walking the view tree from the root.
            // The walk calls visitView on this instance, which consumes adSessionIdByView and
            // obstructionByView entries as it meets those views.
            if (instance.viewState.adSessionIds.size() > 0) {
                JSONObject logRootJSONObject = SessionState.createState(0, 0, 0, 0);
                rootProcessor.visitChildren(null, logRootJSONObject, instance, true, false);
                SessionState.finishState(logRootJSONObject);
                TrackingSession trackingSession = instance.trackingSession;
                final TaskQueue queue = trackingSession.taskQueue;
                final QueuedTask task = new VisibleStateTask(trackingSession, instance.viewState.adSessionIds, logRootJSONObject, currentTime);
                task.queue = queue;
                queue.pending.add(task);
                if (queue.current == null) {
                    queue.runNext();
                }
            } else {
                // No visible ad sessions in this frame
                final TrackingSession trackingSession = instance.trackingSession;
                final TaskQueue queue = trackingSession.taskQueue;
                // The same ClearStateTask that FlushTask queues.
                final QueuedTask trackingSessionCompleteTask = new ClearStateTask(trackingSession);
                trackingSessionCompleteTask.queue = queue;
                queue.pending.add(trackingSessionCompleteTask);
                if (queue.current == null) {
                    queue.runNext();
                }
            }

            // Per-pass collections are emptied so the next pass starts fresh. focusByView is kept,
            // so the no-focus marks carry into later passes; as a WeakHashMap it loses entries for
            // views that have been garbage collected.
            final ViewState viewState = instance.viewState;
            viewState.adSessionIdByView.clear();
            viewState.obstructionByView.clear();
            viewState.viewBySessionId.clear();
            viewState.hiddenViews.clear();
            viewState.adSessionIds.clear();
            viewState.notVisibleSessionIds.clear();
            viewState.notVisibleReasons.clear();
            viewState.hasAdFocus = false;

            final long elapsedTimeNanos = System.nanoTime() - instance.lastFrameTime;

            // Every registered callback gets onFrame after the pass, and ExtendedFrameCallback
            // instances also get onComplete straight after it.
            if (instance.callbacks.size() > 0) {
                for (final Object callbackObject : instance.callbacks) {
                    final FrameCallback callback = (FrameCallback) callbackObject;
                    TimeUnit.NANOSECONDS.toMillis(elapsedTimeNanos);
                    callback.onFrame();
                    if (callback instanceof ExtendedFrameCallback) {
                        ((ExtendedFrameCallback) callback).onComplete();
                    }
                }
            }
        }
    };

    /**
     * Posts one pass and then itself again 200 ms later, for as long as scheduledHandler is
     * non-null.
     */
    public static final Runnable pollRunnable = new Runnable() {
        @Override
        public final void run() {
            if (scheduledHandler != null) {
                scheduledHandler.post(processRunnable);
                scheduledHandler.postDelayed(pollRunnable, 200);
            }
        }
    };

    /**
     * Called for each view in the tree walk. A view is recorded if it is on a visible ad's
     * ancestor chain (state 1), or if it comes after an ad view has been visited in this pass
     * (state 2). Any other view (state 3) is dropped together with its subtree, since
     * visitChildren is never reached.
     */
    @Override
    public final void visitView(final View view, final ViewTracker viewTracker, final JSONObject rootJson, final boolean isFinal) {
        // Skip views that report a hidden reason
        if (ViewVisibility.hiddenReason(view) != null) {
            return;
        }
        final ViewState viewState = this.viewState;
        final int visibilityState = viewState.hiddenViews.contains(view) ? 1
                : viewState.hasAdFocus ? 2
                : 3;
        if (visibilityState == 3) {
            return;
        }
        // The description is appended to the parent's childViews before its own fields are set;
        // later puts on this object still appear in the tree.
        JSONObject jsonObject = viewTracker.describeView(view);
        try {
            JSONArray jsonArray = rootJson.optJSONArray("childViews");
            if (jsonArray == null) {
                jsonArray = new JSONArray();
                rootJson.put("childViews", jsonArray);
            }
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean adViewFound = false;
        String sessionId = null;
        // Removing the matched entry means each ad view is tagged at most once per pass.
        if (viewState.adSessionIdByView.size() != 0) {
            sessionId = viewState.adSessionIdByView.get(view);
            if (sessionId != null) {
                viewState.adSessionIdByView.remove(view);
            }
        }
        if (sessionId != null) {
            adViewFound = true;
            try {
                jsonObject.put("adSessionId", sessionId);
            } catch (JSONException e) {
                SdkLog.error("Error with setting ad session id");
            }
            // An ad with a focusByView entry lacked window focus at the start of the pass. It is
            // reported with hasWindowFocus false and its entry becomes TRUE, so the next pass
            // without focus reports noWindowFocus. An ad with no entry is reported as focused.
            final Boolean hasWindowFocus;
            if (viewState.focusByView.containsKey(view)) {
                viewState.focusByView.put(view, Boolean.TRUE);
                hasWindowFocus = false;
            } else {
                hasWindowFocus = true;
            }
            try {
                jsonObject.put("hasWindowFocus", hasWindowFocus);
            } catch (JSONException e) {
                SdkLog.error("Error with setting not visible reason");
            }
            // From here on, views outside the ancestor chain are recorded as state 2 rather than
            // dropped.
            viewState.hasAdFocus = true;
        }
        if (!adViewFound) {
            ViewState.FriendlyObstruction friendlyObstruction = viewState.obstructionByView.get(view);
            final boolean isFriendlyObstruction;
            if (friendlyObstruction != null) {
                isFriendlyObstruction = true;
                // The record is removed once used, so an obstruction view is reported at most once
                // per pass.
                viewState.obstructionByView.remove(view);
            } else {
                isFriendlyObstruction = false;
            }
            if (isFriendlyObstruction) {
                final ObstructionEntry obstruction = friendlyObstruction.obstruction;
                JSONArray friendlyObstructionForJSONArray = new JSONArray();
                for (String obstructedSessionId : friendlyObstruction.obstructingSessionIds) {
                    friendlyObstructionForJSONArray.put(obstructedSessionId);
                }
                try {
                    jsonObject.put("isFriendlyObstructionFor", friendlyObstructionForJSONArray);
                    jsonObject.put("friendlyObstructionClass", obstruction.obstructionClass);
                    jsonObject.put("friendlyObstructionPurpose", obstruction.purpose);
                    jsonObject.put("friendlyObstructionReason", obstruction.reason);
                } catch (JSONException e) {
                    SdkLog.error("Error with setting friendly obstruction");
                }
            }
            // Only non-ad views are descended into, so an ad view's own children are never
            // visited. Children get chain membership via visibilityState == 1, and isFinal stays
            // set for everything below a friendly obstruction.
            viewTracker.visitChildren(view, jsonObject, this, visibilityState == 1, isFinal || isFriendlyObstruction);
        }
        // Counts only views that got past both early returns.
        visitCount++;
    }
}
