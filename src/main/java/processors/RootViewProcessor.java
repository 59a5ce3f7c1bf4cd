/*
 * Forms the top of a view walk. The screen is described as an empty rectangle at the origin. Each
 * window root is handed to the visitor with the view processor, which walks everything below it.
 * From API 29 WindowInspector lists every window of the process; before that, only windows holding
 * a session's ad view are found.
 */
package processors;

import android.os.Build;
import android.view.View;
import android.view.inspector.WindowInspector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import adsession.SessionReporter;
import sessions.SessionRegistry;
import viewutil.SessionState;

/**
 * The root of a pass: the screen, whose children are the root views of the app's windows, bottom
 * first. Before API 29 the windows are found through the ad views of the sessions.
 */
public final class RootViewProcessor implements ViewTracker {
    private final ViewTracker viewProcessor;

    public RootViewProcessor(ViewTracker viewProcessor) {
        this.viewProcessor = viewProcessor;
    }

    @Override
    public JSONObject describeView(View view) {
        return SessionState.createState(0, 0, 0, 0);
    }

    @Override
    public void visitChildren(View view, JSONObject json, Visitor visitor, boolean byZ, boolean isFinal) {
        List<View> roots;
        if (Build.VERSION.SDK_INT >= 29) {
            roots = WindowInspector.getGlobalWindowViews();
        } else {
            // Roots come from every registered session. Two ad views in one window add that window
            // once, and a cleared reference is skipped.
            roots = new ArrayList<>();
            for (SessionReporter session : SessionRegistry.instance.sessions) {
                View adView = session.adViewRef.get();
                if (adView != null && !roots.contains(adView.getRootView())) {
                    roots.add(adView.getRootView());
                }
            }
        }
        for (View root : roots) {
            // byZ is not applied to the roots; they go in list order.
            visitor.visitView(root, viewProcessor, json, isFinal);
        }
    }
}
