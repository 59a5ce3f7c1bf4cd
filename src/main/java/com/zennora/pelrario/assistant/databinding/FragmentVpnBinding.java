/*
 * Binds the thirteen views of the fragment_vpn layout under a ConstraintLayout root. They are an
 * AdView; connectStatus, country, time, up, down and tapTip texts; flag, vpn and vpnAnim images; a
 * LinearLayout locationC; and a plain View forbid. inflate creates the tree and delegates to bind,
 * which looks the views up one by one in a fixed order and stops at the first one that is absent.
 * The constructor assigns the fields once, and they never change.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;
import com.zennora.pelrario.assistant.ad.AdView;

/**
 * Binding for R.layout.fragment_vpn. Any missing view makes bind throw.
 */
public final class FragmentVpnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView connectStatus;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView down;

  @NonNull
  public final ImageView flag;

  /**
   * forbid is typed as plain View, so any view class under that ID passes the lookup. For the
   * other fields, the declared type is enforced on assignment.
   */
  @NonNull
  public final View forbid;

  @NonNull
  public final LinearLayout locationC;

  @NonNull
  public final TextView tapTip;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView up;

  @NonNull
  public final ImageView vpn;

  @NonNull
  public final ImageView vpnAnim;

  public FragmentVpnBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull TextView connectStatus, @NonNull TextView country, @NonNull TextView down,
      @NonNull ImageView flag, @NonNull View forbid, @NonNull LinearLayout locationC,
      @NonNull TextView tapTip, @NonNull TextView time, @NonNull TextView up,
      @NonNull ImageView vpn, @NonNull ImageView vpnAnim) {
    this.rootView = rootView;
    this.adView = adView;
    this.connectStatus = connectStatus;
    this.country = country;
    this.down = down;
    this.flag = flag;
    this.forbid = forbid;
    this.locationC = locationC;
    this.tapTip = tapTip;
    this.time = time;
    this.up = up;
    this.vpn = vpn;
    this.vpnAnim = vpnAnim;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false still applies the root's layout
    // attributes through the parent's LayoutParams type. It also returns the layout root itself,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVpnBinding bind(@NonNull View rootView) {
    int id;
    // With thirteen lookups, the order below decides which ID the error reports. If both down and
    // vpn_anim were missing, only down would be named, because the block is left at the first
    // null.
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.connect_status;
      TextView connectStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectStatus == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.down;
      TextView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.forbid;
      View forbid = ViewBindings.findChildViewById(rootView, id);
      if (forbid == null) {
        break missingId;
      }

      id = R.id.location_c;
      LinearLayout locationC = ViewBindings.findChildViewById(rootView, id);
      if (locationC == null) {
        break missingId;
      }

      id = R.id.tap_tip;
      TextView tapTip = ViewBindings.findChildViewById(rootView, id);
      if (tapTip == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.up;
      TextView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // The fragment_home binding also looks up R.id.vpn. Sharing the ID is possible because each
      // search is limited to its own rootView.
      id = R.id.vpn;
      ImageView vpn = ViewBindings.findChildViewById(rootView, id);
      if (vpn == null) {
        break missingId;
      }

      id = R.id.vpn_anim;
      ImageView vpnAnim = ViewBindings.findChildViewById(rootView, id);
      if (vpnAnim == null) {
        break missingId;
      }

      // Thirteen positional arguments include six TextViews and three ImageViews. The order must
      // mirror the constructor, because the compiler cannot catch swapped neighbours such as up
      // and down.
      return new FragmentVpnBinding((ConstraintLayout) rootView, adView, connectStatus, country,
          down, flag, forbid, locationC, tapTip, time, up, vpn, vpnAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
