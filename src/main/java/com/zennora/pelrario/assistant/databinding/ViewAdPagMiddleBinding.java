/*
 * Binds the view_ad_pag_middle layout, a CardView root with no inner card, NativeAdView or
 * MediaView, to fields for the desc, header_line and install text views and the small icon. Both
 * inflate overloads end in bind, which requires six IDs in order and throws a NullPointerException
 * with the resource name of the first one missing. install_con and label are checked but not
 * stored.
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

public final class ViewAdPagMiddleBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView headerLine;

  @NonNull
  public final TextView install;

  @NonNull
  public final ImageFilterView smallIcon;

  public ViewAdPagMiddleBinding(@NonNull CardView rootView, @NonNull TextView desc,
      @NonNull TextView headerLine, @NonNull TextView install,
      @NonNull ImageFilterView smallIcon) {
    this.rootView = rootView;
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
  public static ViewAdPagMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the result is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdPagMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ad_pag_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdPagMiddleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a wrong root type fails before any child is looked up.
      CardView root = (CardView) rootView;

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

      // The constructor receives only the stored views; the local description becomes the field
      // desc.
      return new ViewAdPagMiddleBinding(root, description, headerLine, install,
          smallIcon);
    }
    // Reached only through a break, with id set to the ID whose lookup returned null, such as
    // R.id.label when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
