/*
 * Binds the activity_connected layout's eleven required child views to typed final fields. inflate
 * always inflates without attaching, optionally adds the root to the parent itself, and hands the
 * root to bind. bind looks the views up by id one after another and either returns a binding or
 * throws a NullPointerException naming the first id it could not find, so a layout missing any of
 * them never produces a partly filled binding.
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
 * Binding for R.layout.activity_connected. Any missing view makes bind throw.
 */
public final class ActivityConnectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView actionCard;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final AdBig adView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView cleanIcon;

  @NonNull
  public final TextView linkStateText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView securityIcon;

  @NonNull
  public final ImageView testIcon;

  @NonNull
  public final ImageView vpnIcon;

  /**
   * Takes the views as given and does no lookups or checks of its own, so any caller other than
   * bind must pass non-null views.
   */
  public ActivityConnectedBinding(@NonNull ConstraintLayout rootView, @NonNull CardView actionCard,
      @NonNull TextView actionText, @NonNull AdBig adView, @NonNull ImageView appIcon,
      @NonNull ImageView backImage, @NonNull ImageView cleanIcon, @NonNull TextView linkStateText,
      @NonNull TextView nameText, @NonNull ImageView securityIcon, @NonNull ImageView testIcon,
      @NonNull ImageView vpnIcon) {
    this.rootView = rootView;
    this.actionCard = actionCard;
    this.actionText = actionText;
    this.adView = adView;
    this.appIcon = appIcon;
    this.backImage = backImage;
    this.cleanIcon = cleanIcon;
    this.linkStateText = linkStateText;
    this.nameText = nameText;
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
  public static ActivityConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build fitting layout params but returns the
    // layout root, not the parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_connected, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectedBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that failed.
    int id;
    // Success returns from inside this block; leaving it by break is the only way to reach the
    // throw below.
    missingId: {
      id = R.id.action_card;
      // A null result here or below stops the lookups at the first missing view; the views after
      // it are not looked up.
      CardView actionCard = ViewBindings.findChildViewById(rootView, id);
      if (actionCard == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.ad_view;
      AdBig adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.clean;
      ImageView cleanIcon = ViewBindings.findChildViewById(rootView, id);
      if (cleanIcon == null) {
        break missingId;
      }

      id = R.id.link_state;
      TextView linkStateText = ViewBindings.findChildViewById(rootView, id);
      if (linkStateText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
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

      // The arguments must follow the constructor's parameter order, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityConnectedBinding((ConstraintLayout) rootView, actionCard, actionText,
          adView, appIcon, backImage, cleanIcon, linkStateText, nameText, securityIcon, testIcon,
          vpnIcon);
    }
    // getResourceName yields the full package:type/entry name of the failed id for the message, so
    // the thrown NullPointerException names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
