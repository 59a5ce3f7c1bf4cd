// Stand-in for the OM SDK's JSON helper (obfuscated name): a put that never throws.
package o0ooOooo;

import org.json.JSONException;
import org.json.JSONObject;

public final class oOooo0OO_2 {
    public static void oOoOOOO(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            O0000000.oooO0oO_2.o0O00o0O("JSON error for " + key);
        }
    }
}
