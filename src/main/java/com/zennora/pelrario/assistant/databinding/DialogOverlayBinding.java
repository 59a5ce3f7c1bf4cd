/*
 * Exposes the cancel and confirm text views and an icon from the dialog_overlay layout, under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind, which checks the three IDs
 * in order. bind either returns a complete binding or throws on the first missing one.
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

/**
 * Binding for R.layout.dialog_overlay. Any missing view makes bind throw.
 */
public final class DialogOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView icon;

  /**
   * The fields are final and assigned once, so a binding stays tied to the tree it was built from;
   * a fresh tree needs a fresh inflate or bind.
   */
  public DialogOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.icon = icon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      // cancel and confirm use the same IDs as in the dialog_connect binding. That causes no
      // clash, because each lookup searches only under its own rootView.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new DialogOverlayBinding((ConstraintLayout) rootView, cancel, confirm, icon);
    }
    // The failure is thrown as NullPointerException, so callers that catch that type around bind
    // also catch this lookup failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
