/*
 * Wraps the activity_vpn_response layout so callers reach its ad view, back button, background,
 * icon, link state and location texts, and two image views through final fields. Both inflate
 * methods end in bind, which checks nine ids in order and throws naming the first one missing. The
 * test_title text must be present for bind to succeed but gets no field.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;
import com.zennora.pelrario.assistant.ad.AdBig;

public final class ActivityVpnResponseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdBig adView;

  @NonNull
  public final ImageView backButton;

  /**
   * Filled from R.id.bg and typed only as View, so any view class works under that id.
   */
  @NonNull
  public final View background;

  /**
   * Filled from an icon id that comes from another package's R class, not the app's own.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView linkStateText;

  @NonNull
  public final TextView locationText;

  /**
   * security and test are set from the locals securityIcon and testIcon in bind, looked up under
   * R.id.security and R.id.test.
   */
  @NonNull
  public final ImageView security;

  @NonNull
  public final ImageView test;

  public ActivityVpnResponseBinding(@NonNull ConstraintLayout rootView, @NonNull AdBig adView,
      @NonNull ImageView backButton, @NonNull View background, @NonNull ImageView iconView,
      @NonNull TextView linkStateText, @NonNull TextView locationText,
      @NonNull ImageView security, @NonNull ImageView test) {
    this.rootView = rootView;
    this.adView = adView;
    this.backButton = backButton;
    this.background = background;
    this.iconView = iconView;
    this.linkStateText = linkStateText;
    this.locationText = locationText;
    this.security = security;
    this.test = test;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVpnResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVpnResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_vpn_response, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVpnResponseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves id naming the failed lookup, which the code after the block turns into the
    // exception message.
    missingId: {
      id = R.id.ad_view;
      AdBig adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.link_state;
      TextView linkStateText = ViewBindings.findChildViewById(rootView, id);
      if (linkStateText == null) {
        break missingId;
      }

      id = R.id.location;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.security;
      ImageView securityIcon = ViewBindings.findChildViewById(rootView, id);
      if (securityIcon == null) {
        break missingId;
      }

      id = R.id.test;
      ImageView testIcon = ViewBindings.findChildViewById(rootView, id);
      if (testIcon == null) {
        break missingId;
      }

      id = R.id.test_title;
      TextView testTitle = ViewBindings.findChildViewById(rootView, id);
      if (testTitle == null) {
        break missingId;
      }

      // securityIcon and testIcon are both ImageView and sit next to each other in the argument
      // list, so swapping them would compile and bind each field to the other view.
      return new ActivityVpnResponseBinding((ConstraintLayout) rootView, adView, backButton,
          background, iconView, linkStateText, locationText, securityIcon, testIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
