/*
 * Binds the middle_holder layout, whose root must be a ConstraintLayout, and exposes only that
 * root. Both inflate overloads inflate the layout and pass it to bind. bind first checks that four
 * CardView children are present and throws if any is absent, so every instance returned by inflate
 * or bind wraps a layout that passed those checks.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;

public final class MiddleHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public MiddleHolderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MiddleHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container and stays
    // detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiddleHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the parent supply layout params while the
    // flag alone decides attachment.
    View root = inflater.inflate(R.layout.middle_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiddleHolderBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID before searching, so when a break leaves the block, id names the
    // first view that was missing.
    int id;
    missingId: {
      id = R.id.content_holder;
      CardView contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.header_holder;
      CardView headerHolder = ViewBindings.findChildViewById(rootView, id);
      if (headerHolder == null) {
        break missingId;
      }

      id = R.id.install_con_holder;
      CardView installConHolder = ViewBindings.findChildViewById(rootView, id);
      if (installConHolder == null) {
        break missingId;
      }

      id = R.id.small_icon_holder;
      CardView smallIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (smallIconHolder == null) {
        break missingId;
      }

      return new MiddleHolderBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
