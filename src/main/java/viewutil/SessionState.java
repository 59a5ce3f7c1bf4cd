/*
 * Builds the JSON rectangles {x, y, width, height} of a view walk. Once a window manager has been
 * stored, the root's width and height are set to the full display.
 */
package viewutil;

import android.graphics.Point;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

import logging.SdkLog;

/**
 * The state documents of a viewability pass: one rectangle per view, the root being the screen.
 */
public final class SessionState {
    /** Set when the OM SDK is activated. */
    public static WindowManager windowManager;

    public static JSONObject createState(int x, int y, int width, int height) {
        JSONObject state = new JSONObject();
        try {
            state.put("x", x);
            state.put("y", y);
            state.put("width", width);
            state.put("height", height);
        } catch (JSONException e) {
            SdkLog.error("Error with creating view state");
        }
        return state;
    }

    /** Gives the root the screen's size, once the window manager is known. */
    public static void finishState(JSONObject state) {
        // Until windowManager is set, the root keeps its 0 by 0 size.
        if (windowManager == null) {
            return;
        }
        Point size = new Point();
        // getRealSize gives the whole display including system bars, for example 1080 by 2400
        // pixels, not just the app's area.
        windowManager.getDefaultDisplay().getRealSize(size);
        try {
            state.put("width", size.x);
            state.put("height", size.y);
        } catch (JSONException e) {
            SdkLog.error("Error with setting screen size");
        }
    }
}
