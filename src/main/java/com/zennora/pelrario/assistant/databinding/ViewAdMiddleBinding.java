/*
 * Binds the view_ad_middle native ad layout, a CardView root holding a NativeAdView, to fields for
 * its text views and small icon. Unlike view_ad_big, it has no MediaView. Inflation routes through
 * bind, which checks seven IDs in order and, on the first one absent, throws a
 * NullPointerException carrying that ID's resource name. install_con and label must be present,
 * though neither is kept.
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

import com.google.android.gms.ads.nativead.NativeAdView;
import com.verygood.wifiassistant.R;

public final class ViewAdMiddleBinding implements ViewBinding {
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
  public final ImageFilterView smallIcon;

  public ViewAdMiddleBinding(@NonNull CardView rootView, @NonNull NativeAdView adView,
      @NonNull TextView description, @NonNull TextView headerLine, @NonNull TextView installText,
      @NonNull ImageFilterView smallIcon) {
    this.rootView = rootView;
    this.adView = adView;
    this.description = description;
    this.headerLine = headerLine;
    this.installText = installText;
    this.smallIcon = smallIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ad_middle, parent, false);
    // Adding the view after inflating with attachToRoot false lets the binding hold the layout's
    // own root. When attachToParent is true, parent must be non-null for this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdMiddleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_view;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The cast comes after the ad_view lookup, so a layout lacking ad_view is reported by its ID
      // before the root type is ever checked.
      CardView root = (CardView) rootView;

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

      id = R.id.small_icon;
      ImageFilterView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      return new ViewAdMiddleBinding(root, adView, description, headerLine, install,
          smallIcon);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
