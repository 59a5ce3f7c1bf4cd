/*
 * Binds the item_server layout: a LinearLayout root holding a background view, a flag image and a
 * name text. A binding comes either from inflate, which hands the new tree to bind, or from bind
 * on an existing tree. bind checks the three IDs in order and builds the binding only if all of
 * them exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;

/**
 * Binding for R.layout.item_server. Any missing view makes bind throw.
 */
public final class ItemServerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field is held as plain View, so the lookup under R.id.bg accepts any view class. The
   * field's name differs from its ID, which matters when searching the layout for it.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView name;

  public ItemServerBinding(@NonNull LinearLayout rootView, @NonNull View background,
      @NonNull ImageView flag, @NonNull TextView name) {
    this.rootView = rootView;
    this.background = background;
    this.flag = flag;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bg is checked first, so when several views are missing the error names bg, even if flag
      // and name are absent too.
      id = R.id.bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemServerBinding((LinearLayout) rootView, background, flag, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
