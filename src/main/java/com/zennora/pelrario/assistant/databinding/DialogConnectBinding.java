/*
 * Holds the eleven views of the dialog_connect layout under a ConstraintLayout root: wifiName,
 * cancel and confirm texts, a pwd edit field, remember and showOrHide check boxes, a loading
 * image, two constraint Groups and an AdView. inflate builds the tree and passes it to bind. bind
 * resolves each ID in a fixed order and builds the binding only when all eleven are found.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;
import com.zennora.pelrario.assistant.ad.AdView;

/**
 * Binding for R.layout.dialog_connect. Any missing view makes bind throw.
 */
public final class DialogConnectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * A constraint Group is a helper, not a container. Setting its visibility changes every view it
   * references, so inputGroup and loadingGroup each switch a whole set of views at once.
   */
  @NonNull
  public final Group inputGroup;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final CheckBox remember;

  @NonNull
  public final CheckBox showOrHide;

  @NonNull
  public final TextView wifiName;

  public DialogConnectBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull Group inputGroup,
      @NonNull ImageView loading, @NonNull Group loadingGroup, @NonNull EditText pwd,
      @NonNull CheckBox remember, @NonNull CheckBox showOrHide, @NonNull TextView wifiName) {
    this.rootView = rootView;
    this.adView = adView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.inputGroup = inputGroup;
    this.loading = loading;
    this.loadingGroup = loadingGroup;
    this.pwd = pwd;
    this.remember = remember;
    this.showOrHide = showOrHide;
    this.wifiName = wifiName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. So inflate always returns the
    // layout's own root, which is the view bind must receive.
    View root = inflater.inflate(R.layout.dialog_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The AdView is checked first. Because the chain stops at the first null, a layout lacking
      // both it and wifi_name reports only ad_view.
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.input_group;
      // The variable's type decides the lookup's type. If input_group were some other view class,
      // the assignment would throw ClassCastException instead of taking the missing-view path.
      Group inputGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputGroup == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.remember;
      CheckBox remember = ViewBindings.findChildViewById(rootView, id);
      if (remember == null) {
        break missingId;
      }

      id = R.id.show_or_hide;
      CheckBox showOrHide = ViewBindings.findChildViewById(rootView, id);
      if (showOrHide == null) {
        break missingId;
      }

      id = R.id.wifi_name;
      TextView wifiName = ViewBindings.findChildViewById(rootView, id);
      if (wifiName == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type, so swapping cancel and confirm, or the two groups, would still compile and would
      // cross the fields.
      return new DialogConnectBinding((ConstraintLayout) rootView, adView, cancel, confirm,
          inputGroup, loading, loadingGroup, pwd, remember, showOrHide, wifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
