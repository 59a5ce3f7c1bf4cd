/*
 * Declares only an empty nested interface, RequestCallbackHolder.
 */
package app.session2;

/** A profile-picture load; its callback gets the ImageResult. */
public final class ProfileImageRequest {
    public interface RequestCallbackHolder {
    }
}
