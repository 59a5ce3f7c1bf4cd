/*
 * Binds the activity_measure tree, exposing two text views and three image views (animation, back,
 * center) under a ConstraintLayout root. Both inflate overloads end in bind, so every instance
 * passes the same presence checks. bind walks five IDs in sequence and keeps the last-tried ID in
 * a single variable that the failure path reads.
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
 * Binding for R.layout.activity_measure. Any missing view makes bind throw.
 */
public final class ActivityMeasureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView animationImage;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final TextView measureText;

  @NonNull
  public final TextView measureTip;

  /**
   * The constructor does no checking of its own. Only bind looks the views up under rootView, so
   * code calling this directly decides for itself which views are paired with which root.
   */
  public ActivityMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationImage, @NonNull ImageView back, @NonNull ImageView centerImage,
      @NonNull TextView measureText, @NonNull TextView measureTip) {
    this.rootView = rootView;
    this.animationImage = animationImage;
    this.back = back;
    this.centerImage = centerImage;
    this.measureText = measureText;
    this.measureTip = measureTip;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation;
      // findChildViewById searches only below rootView, so a root that carries one of these IDs
      // itself does not count. The result is cast to the declared type on assignment, so a view of
      // another class under this ID throws ClassCastException instead of breaking out.
      ImageView animationImage = ViewBindings.findChildViewById(rootView, id);
      if (animationImage == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.center;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.measure_text;
      TextView measureText = ViewBindings.findChildViewById(rootView, id);
      if (measureText == null) {
        break missingId;
      }

      id = R.id.measure_tip;
      TextView measureTip = ViewBindings.findChildViewById(rootView, id);
      if (measureTip == null) {
        break missingId;
      }

      return new ActivityMeasureBinding((ConstraintLayout) rootView, animationImage, back,
          centerImage, measureText, measureTip);
    }
    // This point is reached only through a break, so id is the ID that failed. getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
