/*
 * Contract of a view walk: a tracker describes a view and hands its children to a visitor, naming
 * the tracker for them, so each tracker chooses who handles the next level down.
 */
package processors;

import android.view.View;

import org.json.JSONObject;

/**
 * Describes views and walks their children for a Visitor during a viewability pass.
 */
public interface ViewTracker {
    interface Visitor {
        void visitView(View view, ViewTracker viewTracker, JSONObject rootJson, boolean isFinal);
    }

    JSONObject describeView(View view);

    /**
     * Hands each child of view to the visitor; byZ puts them in drawing order (by Z, then index),
     * which matters on the way down to an ad view. isFinal is passed on unchanged.
     */
    void visitChildren(View view, JSONObject json, Visitor visitor, boolean byZ, boolean isFinal);
}
