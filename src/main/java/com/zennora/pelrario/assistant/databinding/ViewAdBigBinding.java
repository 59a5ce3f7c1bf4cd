/*
 * Binds the view_ad_big native ad layout, rooted at a CardView, to typed fields for the
 * NativeAdView container, three text views, the MediaView and the small icon. The inflate
 * overloads inflate the layout and pass it to bind. bind looks up nine child IDs in a fixed order
 * and throws a NullPointerException naming the first one absent, building the binding only when
 * all are found. Three of the checked views, cardView, install_con and label, must exist but are
 * not kept in a field.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.verygood.wifiassistant.R;

public final class ViewAdBigBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView headerLine;

  @NonNull
  public final TextView installText;

  @NonNull
  public final MediaView largeIcon;

  @NonNull
  public final ImageFilterView smallIcon;

  public ViewAdBigBinding(@NonNull CardView rootView, @NonNull NativeAdView adView,
      @NonNull TextView description, @NonNull TextView headerLine, @NonNull TextView installText,
      @NonNull MediaView largeIcon, @NonNull ImageFilterView smallIcon) {
    this.rootView = rootView;
    this.adView = adView;
    this.description = description;
    this.headerLine = headerLine;
    this.installText = installText;
    this.largeIcon = largeIcon;
    this.smallIcon = smallIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attachment happens separately below, so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.view_ad_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdBigBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path, where id still holds the ID of the view
    // that was not found. For example, if desc is missing, the message ends in desc's full
    // resource name.
    missingId: {
      id = R.id.ad_view;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The cast happens after the ad_view check, so a missing ad_view is reported before a
      // non-CardView root would fail with ClassCastException.
      CardView root = (CardView) rootView;

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header_line;
      TextView headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.install;
      TextView install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.install_con;
      CardView installCon = ViewBindings.findChildViewById(rootView, id);
      if (installCon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.large_icon;
      MediaView largeIcon = ViewBindings.findChildViewById(rootView, id);
      if (largeIcon == null) {
        break missingId;
      }

      id = R.id.small_icon;
      ImageFilterView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      // The view found at R.id.install is stored as installText, and the one at R.id.desc as
      // description.
      return new ViewAdBigBinding(root, adView, description, headerLine, install,
          largeIcon, smallIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
