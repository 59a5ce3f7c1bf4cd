/*
 * Carries the outcome of a profile image request (an exception, a from-cache flag and a bitmap)
 * until it is run. It then wraps the request and that outcome in an ImageResult and passes it to
 * ProfilePictureView.oooOOoo. The view instance is reached through holder, which run casts to
 * ProfilePictureView$o0O00o0O before reading its this$0, so holder must be of that type.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import com.facebook.login.widget.ProfilePictureView;
import com.facebook.login.widget.ProfilePictureView$o0O00o0O;

public final class ProfilePictureUpdateTask implements Runnable {
    public final ProfileImageRequest request;
    public final Exception exception;
    public final boolean fromCache;
    public final Bitmap bitmap;
    public final ProfileImageRequest.RequestCallbackHolder holder;
    
    public ProfilePictureUpdateTask(final ProfileImageRequest request, final Exception exception, final boolean fromCache, final Bitmap bitmap, final ProfileImageRequest.RequestCallbackHolder holder) {
        this.request = request;
        this.exception = exception;
        this.fromCache = fromCache;
        this.bitmap = bitmap;
        this.holder = holder;
    }
    
    @Override
    public final void run() {
        final ProfileImageRequest request = this.request;
        final Exception exception = this.exception;
        final boolean fromCache = this.fromCache;
        final Bitmap bitmap = this.bitmap;
        final ProfileImageRequest.RequestCallbackHolder holder = this.holder;
        // A null request makes checkNotNullParameter throw before any ImageResult is built.
        Intrinsics.checkNotNullParameter(request, "$request");
        final ImageResult imageResult = new ImageResult(request, exception, fromCache, bitmap);
        ProfilePictureView.oooOOoo(((ProfilePictureView$o0O00o0O)holder).this$0, imageResult);
    }
}
