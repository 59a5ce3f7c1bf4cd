// Stand-in for Facebook's ProfilePictureView image-request callback (obfuscated name), which hands
// a finished load back to its view.
package com.facebook.login.widget;

import app.session2.ProfileImageRequest;

public final class ProfilePictureView$o0O00o0O implements ProfileImageRequest.RequestCallbackHolder {
    public final ProfilePictureView this$0;

    public ProfilePictureView$o0O00o0O(ProfilePictureView view) {
        this$0 = view;
    }
}
