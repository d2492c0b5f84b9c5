/*
 * Exposes a runner row's indicator area: the expert-picks group and its text, and the in-stable
 * mark. bind works on an already-inflated ConstraintLayout, finds the three children in order and
 * requires all of them. indicatorLayout and getRoot give the same view, so either one can show or
 * hide the whole area.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;

/**
 * Binding for runner_indicator, a runner row's expert-pick and in-stable marks.
 */
public final class IndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout indicatorLayout;

  /**
   * As a ConstraintLayout Group, changing its visibility changes the visibility of every view it
   * references.
   */
  @NonNull
  public final Group expertPicksGroup;

  @NonNull
  public final TextView expertPicksText;

  /**
   * Typed as View, so any widget carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View inStableIndicator;

  private IndicatorBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout indicatorLayout, @NonNull Group expertPicksGroup, @NonNull TextView expertPicksText, @NonNull View inStableIndicator) {
    this.rootView = rootView;
    this.indicatorLayout = indicatorLayout;
    this.expertPicksGroup = expertPicksGroup;
    this.expertPicksText = expertPicksText;
    this.inStableIndicator = inStableIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-ID exception.
      ConstraintLayout indicatorLayout = (ConstraintLayout) rootView;
      id = R.id.expert_picks_group;
      Group expertPicksGroup = ViewBindings.findChildViewById(rootView, id);
      if (expertPicksGroup == null) {
        break missingId;
      }

      id = R.id.expert_picks_text;
      TextView expertPicksText = ViewBindings.findChildViewById(rootView, id);
      if (expertPicksText == null) {
        break missingId;
      }

      id = R.id.in_stable_indicator;
      View inStableIndicator = ViewBindings.findChildViewById(rootView, id);
      if (inStableIndicator == null) {
        break missingId;
      }

      return new IndicatorBinding((ConstraintLayout) rootView, indicatorLayout, expertPicksGroup, expertPicksText, inStableIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
