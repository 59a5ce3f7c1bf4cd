/*
 * An unchecked exception, so throwing it needs no throws clause.
 */
package sdk;

/** The failure a web dialog ends with. */
public class DialogError extends RuntimeException {
    public DialogError(String message) {
        super(message);
    }
}
