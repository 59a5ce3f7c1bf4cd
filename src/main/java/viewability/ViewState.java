/*
 * Per-pass bookkeeping that the tracker fills from the session registry and that visitView reads
 * and consumes during the view-tree walk. Every collection except focusByView is cleared after
 * each pass.
 */
package viewability;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;

import sessions.ObstructionEntry;

public final class ViewState {
    /**
     * One record per obstruction view, holding the ids of all sessions that list that view; the
     * constructor adds the first id.
     */
    public static final class FriendlyObstruction {
        public final ArrayList<String> obstructingSessionIds = new ArrayList<>();
        public final ObstructionEntry obstruction;

        public FriendlyObstruction(ObstructionEntry obstruction, String obstructingSessionId) {
            this.obstruction = obstruction;
            obstructingSessionIds.add(obstructingSessionId);
        }
    }

    /**
     * Set once an ad view is visited in the current walk.
     */
    public boolean hasAdFocus;
    public final HashMap<View, String> adSessionIdByView = new HashMap<>();
    public final HashMap<View, FriendlyObstruction> obstructionByView = new HashMap<>();
    public final HashMap<String, View> viewBySessionId = new HashMap<>();
    /**
     * Holds visible ad views plus every View ancestor, none of which reported a hidden reason.
     */
    public final HashSet<View> hiddenViews = new HashSet<>();
    public final HashSet<String> adSessionIds = new HashSet<>();
    public final HashSet<String> notVisibleSessionIds = new HashSet<>();
    public final HashMap<String, String> notVisibleReasons = new HashMap<>();
    /**
     * Maps ad views lacking window focus to FALSE, or to TRUE once visitView has seen them.
     */
    public final WeakHashMap focusByView = new WeakHashMap();
}
