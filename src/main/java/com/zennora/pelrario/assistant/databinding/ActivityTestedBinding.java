/*
 * Wraps the activity_tested layout for typed access to its ad view, back button, result texts, and
 * a row of step indicator views with dividers between them. Callers inflate the layout or pass an
 * existing tree to bind, which looks up twenty-six ids in order and throws naming the first one
 * missing. Only thirteen of those views become fields; the rest, such as the tip texts and card
 * backgrounds, must exist for bind to succeed but are then dropped.
 */
package com.zennora.pelrario.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.verygood.wifiassistant.R;
import com.zennora.pelrario.assistant.ad.AdBig;

public final class ActivityTestedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdBig adView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView communityText;

  /**
   * Filled from R.id.line1080; all three dividers come from line ids and the four indicators from
   * step ids, so search the layout by those ids rather than by field name.
   */
  @NonNull
  public final View divider1080;

  @NonNull
  public final View divider360;

  @NonNull
  public final View divider720;

  @NonNull
  public final TextView routerText;

  /**
   * There are four step indicators (360, 720, 1080, 4k) but only three dividers; no divider is
   * bound for the 4k step.
   */
  @NonNull
  public final View step1080Indicator;

  @NonNull
  public final View step360Indicator;

  @NonNull
  public final View step4kIndicator;

  @NonNull
  public final View step720Indicator;

  @NonNull
  public final TextView totalGameText;

  @NonNull
  public final TextView videoRecommendText;

  /**
   * Parameters follow alphabetical field order, so 1080 comes before 360 and 4k before 720; most
   * of them are plain View, so a misplaced argument still compiles.
   */
  public ActivityTestedBinding(@NonNull ConstraintLayout rootView, @NonNull AdBig adView,
      @NonNull ImageView backButton, @NonNull TextView communityText, @NonNull View divider1080,
      @NonNull View divider360, @NonNull View divider720, @NonNull TextView routerText,
      @NonNull View step1080Indicator, @NonNull View step360Indicator,
      @NonNull View step4kIndicator, @NonNull View step720Indicator, @NonNull TextView totalGameText,
      @NonNull TextView videoRecommendText) {
    this.rootView = rootView;
    this.adView = adView;
    this.backButton = backButton;
    this.communityText = communityText;
    this.divider1080 = divider1080;
    this.divider360 = divider360;
    this.divider720 = divider720;
    this.routerText = routerText;
    this.step1080Indicator = step1080Indicator;
    this.step360Indicator = step360Indicator;
    this.step4kIndicator = step4kIndicator;
    this.step720Indicator = step720Indicator;
    this.totalGameText = totalGameText;
    this.videoRecommendText = videoRecommendText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; the parent is passed so the root's layout params
    // are built for that parent type, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_tested, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // break missingId leaves the block with id still holding the failed lookup; the return inside
    // the block runs only when all lookups succeed.
    missingId: {
      id = R.id.ad_view;
      AdBig adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.comm_tip;
      TextView commTip = ViewBindings.findChildViewById(rootView, id);
      if (commTip == null) {
        break missingId;
      }

      id = R.id.community;
      TextView communityText = ViewBindings.findChildViewById(rootView, id);
      if (communityText == null) {
        break missingId;
      }

      // game_icon and game_title get no field, yet removing either from the layout makes bind
      // throw.
      id = R.id.game_icon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_title;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.line1080;
      View divider1080 = ViewBindings.findChildViewById(rootView, id);
      if (divider1080 == null) {
        break missingId;
      }

      id = R.id.line360;
      View divider360 = ViewBindings.findChildViewById(rootView, id);
      if (divider360 == null) {
        break missingId;
      }

      id = R.id.line720;
      View divider720 = ViewBindings.findChildViewById(rootView, id);
      if (divider720 == null) {
        break missingId;
      }

      id = R.id.router;
      TextView routerText = ViewBindings.findChildViewById(rootView, id);
      if (routerText == null) {
        break missingId;
      }

      id = R.id.router_tip;
      TextView routerTip = ViewBindings.findChildViewById(rootView, id);
      if (routerTip == null) {
        break missingId;
      }

      // Typed as CardView, so this id must name a CardView or a subclass in the layout, or the
      // assignment throws ClassCastException even though the view is not kept.
      id = R.id.speed_bg;
      CardView speedBg = ViewBindings.findChildViewById(rootView, id);
      if (speedBg == null) {
        break missingId;
      }

      id = R.id.step1080;
      View step1080Indicator = ViewBindings.findChildViewById(rootView, id);
      if (step1080Indicator == null) {
        break missingId;
      }

      id = R.id.step360;
      View step360Indicator = ViewBindings.findChildViewById(rootView, id);
      if (step360Indicator == null) {
        break missingId;
      }

      id = R.id.step4k;
      View step4kIndicator = ViewBindings.findChildViewById(rootView, id);
      if (step4kIndicator == null) {
        break missingId;
      }

      id = R.id.step720;
      View step720Indicator = ViewBindings.findChildViewById(rootView, id);
      if (step720Indicator == null) {
        break missingId;
      }

      id = R.id.tip1080;
      TextView tip1080 = ViewBindings.findChildViewById(rootView, id);
      if (tip1080 == null) {
        break missingId;
      }

      id = R.id.tip360;
      TextView tip360 = ViewBindings.findChildViewById(rootView, id);
      if (tip360 == null) {
        break missingId;
      }

      id = R.id.tip4k;
      TextView tip4k = ViewBindings.findChildViewById(rootView, id);
      if (tip4k == null) {
        break missingId;
      }

      id = R.id.tip720;
      TextView tip720 = ViewBindings.findChildViewById(rootView, id);
      if (tip720 == null) {
        break missingId;
      }

      id = R.id.total_game;
      TextView totalGameText = ViewBindings.findChildViewById(rootView, id);
      if (totalGameText == null) {
        break missingId;
      }

      id = R.id.total_game_tip;
      TextView totalGameTip = ViewBindings.findChildViewById(rootView, id);
      if (totalGameTip == null) {
        break missingId;
      }

      id = R.id.video_bg;
      CardView videoBg = ViewBindings.findChildViewById(rootView, id);
      if (videoBg == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.video_recommend;
      TextView videoRecommendText = ViewBindings.findChildViewById(rootView, id);
      if (videoRecommendText == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's alphabetical order: divider1080, divider360,
      // divider720, then step1080 through step720.
      return new ActivityTestedBinding((ConstraintLayout) rootView, adView, backButton,
          communityText, divider1080, divider360, divider720, routerText, step1080Indicator,
          step360Indicator, step4kIndicator, step720Indicator, totalGameText, videoRecommendText);
    }
    // Example: if tip4k is missing, lookups through tip360 have passed, id holds R.id.tip4k and
    // the message names it; later ids such as tip720 are never checked, so each call reports only
    // the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
