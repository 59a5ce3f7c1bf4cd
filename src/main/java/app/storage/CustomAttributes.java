/*
 * Holds a bounded map of trimmed string attributes, capped at 64 keys, with each key and value cut
 * to maxLength characters. addAll is synchronized on the instance, so concurrent merges are
 * applied one after another.
 */
package app.storage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CustomAttributes {

    public final HashMap attributes;
    public final int maxAttributes;
    public final int maxLength;

    public CustomAttributes(int maxLength) {
        super();
        this.attributes = new HashMap();
        this.maxAttributes = 64;
        this.maxLength = maxLength;
    }

    public final synchronized void addAll(Map<String, String> values) {
        Iterator<Map.Entry<String, String>> iterator = values.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            // A null key aborts the merge with an exception, but entries processed earlier in the
            // iteration stay stored.
            if (key == null) {
                throw new IllegalArgumentException("Custom attribute key must not be null.");
            }
            int limit = this.maxLength;

            String trimmedKey = key.trim();
            if (trimmedKey.length() > limit) {
                trimmedKey = trimmedKey.substring(0, limit);
            }
            // Once 64 keys are held, new keys are skipped silently, while existing keys can still
            // be overwritten. The check uses the truncated key, so long keys sharing their first
            // maxLength characters map to one entry.
            if (this.attributes.size() >= this.maxAttributes && !this.attributes.containsKey(trimmedKey)) {
                continue;
            }
            String value = entry.getValue();

            String trimmedValue;
            // Null values are stored as empty strings. With maxLength 5, the value "  abcdefg "
            // trims to "abcdefg" and is cut to "abcde".
            if (value == null) {
                trimmedValue = "";
            } else {
                trimmedValue = value.trim();
                if (trimmedValue.length() > limit) {
                    trimmedValue = trimmedValue.substring(0, limit);
                }
            }

            this.attributes.put(trimmedKey, trimmedValue);
        }
    }
}
