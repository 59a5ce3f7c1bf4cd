/*
 * Gives each view a rectangle of its absolute screen position and size. A group's children go back
 * to the visitor with this processor as their tracker, so the walk recurses through the whole
 * subtree.
 */
package processors;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import viewutil.SessionState;

/**
 * Describes a view by its place and size on screen, and walks a view group's children.
 */
public final class ViewStateProcessor implements ViewTracker {
    /** A missing view is described as an empty rectangle. */
    @Override
    public JSONObject describeView(View view) {
        if (view == null) {
            return SessionState.createState(0, 0, 0, 0);
        }
        int[] location = new int[2];
        // Screen coordinates already include every ancestor's offset, so no parent position needs
        // adding.
        view.getLocationOnScreen(location);
        return SessionState.createState(location[0], location[1], view.getWidth(), view.getHeight());
    }

    @Override
    public void visitChildren(View view, JSONObject json, Visitor visitor, boolean byZ, boolean isFinal) {
        // Leaf views end the recursion.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // Sorting a copy leaves the group's own child order alone. For example, children with Z 0,
        // 2, 0 are visited first, third, second.
        ArrayList<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        if (byZ) {
            // A stable sort keeps the child order among views of equal Z.
            Collections.sort(children, (a, b) -> Float.compare(a.getZ(), b.getZ()));
        }
        for (View child : children) {
            visitor.visitView(child, this, json, isFinal);
        }
    }
}
