/*
 * Wraps the title layout in a typed binding, so callers get its TextView without a lookup. Both
 * inflate overloads end in bind, which casts the root and stores it; getRoot returns that same
 * view.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.verygood.wifiassistant.R;

/**
 * Binding for R.layout.item_wifi_title. Its root is the TextView itself.
 */
public final class ItemWifiTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemWifiTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here, even when attachToParent is true, so the parent only
    // supplies layout params; the attach is done by hand below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wifi_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiTitleBinding bind(@NonNull View rootView) {
    // A root that is not a TextView throws ClassCastException.
    return new ItemWifiTitleBinding((TextView) rootView);
  }
}
