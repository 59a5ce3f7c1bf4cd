/*
 * Wraps the activity_security layout so callers reach its views through typed final fields instead
 * of repeated lookups. A caller either inflates the layout with one of the inflate methods, both
 * of which end in bind, or passes an already inflated tree to bind directly. bind checks every
 * required id in a fixed order, stops at the first absent one and throws with its resource name,
 * so a binding object exists only when every view was found. Several views, such as the title
 * texts and the message image, must be present for bind to succeed but get no field.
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

public final class ActivitySecurityBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts the passed view to
   * ConstraintLayout, so the layout's top element must be of that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdBig adView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView ipAddress;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView macAddress;

  @NonNull
  public final TextView maxSpeed;

  @NonNull
  public final TextView nameValue;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final ImageView wifiIcon;

  /**
   * Field names differ from layout ids: gameIcon holds R.id.game, maxSpeed holds R.id.max and
   * speedValue holds R.id.speed1, so search the layout by id, not by field name.
   */
  public ActivitySecurityBinding(@NonNull ConstraintLayout rootView, @NonNull AdBig adView,
      @NonNull ImageView backButton, @NonNull ImageView gameIcon, @NonNull TextView ipAddress,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull TextView macAddress,
      @NonNull TextView maxSpeed, @NonNull TextView nameValue, @NonNull TextView speedValue,
      @NonNull ImageView videoIcon, @NonNull ImageView wifiIcon) {
    this.rootView = rootView;
    this.adView = adView;
    this.backButton = backButton;
    this.gameIcon = gameIcon;
    this.ipAddress = ipAddress;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.macAddress = macAddress;
    this.maxSpeed = maxSpeed;
    this.nameValue = nameValue;
    this.speedValue = speedValue;
    this.videoIcon = videoIcon;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; the parent is still passed so the root's layout
    // params are built for that parent type, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_security, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws while root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // break missingId leaves the block with id still holding the lookup that failed; the return
    // inside the block is reached only when every lookup succeeds.
    missingId: {
      id = R.id.ad_view;
      // The view's type comes from the local it is assigned to, so a view of another class under
      // this id fails with ClassCastException.
      AdBig adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.game;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.ip;
      TextView ipAddress = ViewBindings.findChildViewById(rootView, id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.ip_title;
      TextView ipTitle = ViewBindings.findChildViewById(rootView, id);
      if (ipTitle == null) {
        break missingId;
      }

      // This id, like those for line3 and message, comes from another package's R class rather
      // than the app's own.
      id = com.appsflyer.R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.mac;
      TextView macAddress = ViewBindings.findChildViewById(rootView, id);
      if (macAddress == null) {
        break missingId;
      }

      id = R.id.mac_title;
      TextView macTitle = ViewBindings.findChildViewById(rootView, id);
      if (macTitle == null) {
        break missingId;
      }

      id = R.id.max;
      TextView maxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeed == null) {
        break missingId;
      }

      id = R.id.max_title;
      TextView maxSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedTitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.message;
      ImageView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.speed1;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.speed_title1;
      TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.wifi;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; line1 to line3 share the View
      // type and several TextViews sit side by side, so a swap would still compile.
      return new ActivitySecurityBinding((ConstraintLayout) rootView, adView, backButton, gameIcon,
          ipAddress, line1, line2, line3, macAddress, maxSpeed, nameValue, speedValue, videoIcon,
          wifiIcon);
    }
    // Example: if R.id.mac is absent, every earlier lookup has passed, id holds R.id.mac and the
    // message ends with its name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
