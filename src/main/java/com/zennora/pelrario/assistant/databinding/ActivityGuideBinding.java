/*
 * Holds typed references to the root, a card and a text view of the activity_guide layout, so
 * callers avoid repeated lookups. Callers either inflate, which builds the view tree and hands it
 * to bind, or call bind directly on a tree they already have. Either way bind resolves each view
 * by ID in a fixed order and builds an instance only when every view is found. The fields are
 * final and set once, so a binding always refers to one tree.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;

/**
 * Binding for R.layout.activity_guide. Any missing view makes bind throw.
 */
public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView connectCard;

  @NonNull
  public final TextView skipText;

  public ActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull CardView connectCard,
      @NonNull TextView skipText) {
    this.rootView = rootView;
    this.connectCard = connectCard;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater read layout parameters from it
    // without attaching. Attaching is done by hand below, so bind still receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect_card;
      CardView connectCard = ViewBindings.findChildViewById(rootView, id);
      if (connectCard == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      return new ActivityGuideBinding((ConstraintLayout) rootView, connectCard, skipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
