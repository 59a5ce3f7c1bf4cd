// Stand-in for AdMob's com.google.android.gms.ads.nativead.MediaView (the plain ad has no media).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored in this stub; AdMob's MediaView scales its image by it.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
