/*
 * Immutable answer to one profile-picture request that also records whether it came from the
 * cache; all fields are set only in the constructor.
 */
package app.session2;

import android.graphics.Bitmap;

/** A finished profile-picture load: the bitmap, or the exception it failed with. */
public final class ImageResult {
    public final ProfileImageRequest request;
    public final Exception exception;
    public final boolean fromCache;
    public final Bitmap bitmap;

    public ImageResult(ProfileImageRequest request, Exception exception, boolean fromCache, Bitmap bitmap) {
        this.request = request;
        this.exception = exception;
        this.fromCache = fromCache;
        this.bitmap = bitmap;
    }
}
