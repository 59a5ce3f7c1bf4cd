/*
 * Gives typed access to the fragment_home tree under a ConstraintLayout root: an AdView, a
 * RecyclerView list, connectState and empty texts, and security, test and vpn images. Both inflate
 * paths end in bind, which checks all seven IDs in a set order and builds the binding only if none
 * is missing. The one-argument inflate leaves the root unattached for the caller to place.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;
import com.zennora.pelrario.assistant.ad.AdView;

/**
 * Binding for R.layout.fragment_home. Any missing view makes bind throw.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final TextView empty;

  /**
   * The RecyclerView is only referenced here; this binding sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView security;

  @NonNull
  public final ImageView test;

  @NonNull
  public final ImageView vpn;

  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull TextView connectState, @NonNull TextView empty, @NonNull RecyclerView list,
      @NonNull ImageView security, @NonNull ImageView test, @NonNull ImageView vpn) {
    this.rootView = rootView;
    this.adView = adView;
    this.connectState = connectState;
    this.empty = empty;
    this.list = list;
    this.security = security;
    this.test = test;
    this.vpn = vpn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout parameters from the XML are not resolved against a
    // parent, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.connect_state;
      TextView connectState = ViewBindings.findChildViewById(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      // A view with this ID is found even when it is nested deep below rootView, because the
      // search covers all descendants, not only direct children.
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.security;
      ImageView security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.test;
      ImageView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.vpn;
      ImageView vpn = ViewBindings.findChildViewById(rootView, id);
      if (vpn == null) {
        break missingId;
      }

      // The root is cast, not checked. bind on a tree whose root is not a ConstraintLayout passes
      // every lookup and then throws ClassCastException here.
      return new FragmentHomeBinding((ConstraintLayout) rootView, adView, connectState, empty, list,
          security, test, vpn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
