// Stand-in for Facebook's com.facebook.login.widget.ProfilePictureView (facebook-login): a frame
// showing the profile picture; oooOOoo is its obfuscated "process the image response".
package com.facebook.login.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.session2.ImageResult;

public class ProfilePictureView extends FrameLayout {
    public final ImageView image;

    public ProfilePictureView(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image);
    }

    /** Shows the loaded bitmap; a failed load leaves the current picture. */
    public static void oooOOoo(ProfilePictureView view, ImageResult result) {
        if (result.exception == null && result.bitmap != null) {
            view.image.setImageBitmap(result.bitmap);
        }
    }
}
