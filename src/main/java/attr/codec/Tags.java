/*
 * Maps bit numbers to names in one shared instance. Adding a name for a value that already has one
 * replaces it, and nameOf falls back to the decimal number, so an unnamed 5 shows as "5".
 */
package attr.codec;

import java.util.HashMap;
import java.util.Map;

/** Names of the bits of a BitSetAttribute; a bit without a name shows as its number. */
public final class Tags {
	public static final Tags names = new Tags();

	private final Map<Integer, String> byValue = new HashMap<>();

	public void add(int value, String name) {
		byValue.put(value, name);
	}

	public String nameOf(int value) {
		String name = byValue.get(value);
		return name != null ? name : Integer.toString(value);
	}
}
