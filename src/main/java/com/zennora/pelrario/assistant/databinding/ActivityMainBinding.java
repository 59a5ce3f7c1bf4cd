/*
 * Gives typed access to the activity_main tree: a frame layout, a radio group and two radio
 * buttons under a ConstraintLayout root. Creation always ends in bind, whether the caller starts
 * from a LayoutInflater or from an existing view. bind checks the four IDs in turn and never
 * returns a partly filled binding. getRoot returns the same root that all the fields hang from.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;

/**
 * Binding for R.layout.activity_main. Any missing view makes bind throw.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final RadioButton homeButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton vpnButton;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragment,
      @NonNull RadioButton homeButton, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton vpnButton) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.homeButton = homeButton;
    this.radioGroup = radioGroup;
    this.vpnButton = vpnButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; when attachToParent is true the root is added
    // to parent by hand. parent is dereferenced only in that case, so a null parent works only
    // with false.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both the fragment and vpn_button
      // views were absent, the error would name only the fragment ID.
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.home_button;
      RadioButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.vpn_button;
      RadioButton vpnButton = ViewBindings.findChildViewById(rootView, id);
      if (vpnButton == null) {
        break missingId;
      }

      // All four references are non-null at this point, which is what allows the fields to carry
      // @NonNull.
      return new ActivityMainBinding((ConstraintLayout) rootView, fragment, homeButton, radioGroup,
          vpnButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
