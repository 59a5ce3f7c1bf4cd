/*
 * Binds the view_ad_pag_big layout, a CardView root with an inner cardView, to fields for the
 * inner card, three text views and the small icon. It holds no NativeAdView or MediaView and
 * exposes only plain views. The inflate overloads delegate to bind, which checks seven IDs in
 * order and throws a NullPointerException naming the first one not found. install_con and label
 * must exist but are not stored.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;

public final class ViewAdPagBigBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView headerLine;

  @NonNull
  public final TextView install;

  @NonNull
  public final ImageFilterView smallIcon;

  public ViewAdPagBigBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView desc, @NonNull TextView headerLine, @NonNull TextView install,
      @NonNull ImageFilterView smallIcon) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.desc = desc;
    this.headerLine = headerLine;
    this.install = install;
    this.smallIcon = smallIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdPagBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdPagBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself, which bind then
    // casts. Attaching is done by the addView below.
    View root = inflater.inflate(R.layout.view_ad_pag_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdPagBigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a CardView fails with
      // ClassCastException ahead of every missing-ID check.
      CardView root = (CardView) rootView;

      // Setting id before each search lets the error path report the right view. If header_line is
      // the first one missing, id still equals R.id.header_line after the break.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header_line;
      TextView headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.install;
      TextView install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.install_con;
      CardView installCon = ViewBindings.findChildViewById(rootView, id);
      if (installCon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.small_icon;
      ImageFilterView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
        break missingId;
      }

      return new ViewAdPagBigBinding(root, cardView, description, headerLine,
          install, smallIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
