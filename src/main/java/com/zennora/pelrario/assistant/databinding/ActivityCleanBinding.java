/*
 * Binds the activity_clean layout's seven required child views to typed final fields. inflate
 * inflates the layout without attaching it, optionally adds the root to the parent itself, and
 * passes the root to bind. bind looks the views up by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;
import com.zennora.pelrario.assistant.ad.AdBig;

/**
 * Binding for R.layout.activity_clean. Any missing view makes bind throw.
 */
public final class ActivityCleanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView actionCard;

  @NonNull
  public final AdBig adView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ImageView securityIcon;

  @NonNull
  public final ImageView testIcon;

  @NonNull
  public final ImageView vpnIcon;

  public ActivityCleanBinding(@NonNull ConstraintLayout rootView, @NonNull CardView actionCard,
      @NonNull AdBig adView, @NonNull ImageView backImage, @NonNull TextView percentText,
      @NonNull ImageView securityIcon, @NonNull ImageView testIcon, @NonNull ImageView vpnIcon) {
    this.rootView = rootView;
    this.actionCard = actionCard;
    this.adView = adView;
    this.backImage = backImage;
    this.percentText = percentText;
    this.securityIcon = securityIcon;
    this.testIcon = testIcon;
    this.vpnIcon = vpnIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root fitting layout params yet
    // still returns the layout root rather than the parent, which is what bind needs; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_clean, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleanBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that was not found.
    int id;
    // On success, the code returns from inside this block; breaking out of it is the only way to
    // reach the throw below.
    missingId: {
      id = R.id.action_card;
      // A null result here or below stops the lookups at the first missing view; the views after
      // it are not looked up.
      CardView actionCard = ViewBindings.findChildViewById(rootView, id);
      if (actionCard == null) {
        break missingId;
      }

      id = R.id.ad_view;
      AdBig adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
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

      id = R.id.vpn;
      ImageView vpnIcon = ViewBindings.findChildViewById(rootView, id);
      if (vpnIcon == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityCleanBinding((ConstraintLayout) rootView, actionCard, adView, backImage,
          percentText, securityIcon, testIcon, vpnIcon);
    }
    // getResourceName gives the full package:type/entry name of the failed id, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
