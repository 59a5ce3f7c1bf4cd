/*
 * One shared registry of ad sessions in two lists. instance is a mutable static field, read by the
 * root walk and by task publishing.
 */
package sessions;

import java.util.ArrayList;

import adsession.SessionReporter;

/**
 * Every ad session made (sessions) and those running (o0O00o0O); a finished session leaves both.
 */
public final class SessionRegistry {
    public static SessionRegistry instance = new SessionRegistry();
    public final ArrayList<SessionReporter> sessions = new ArrayList<>();
    public final ArrayList<SessionReporter> o0O00o0O = new ArrayList<>();
}
