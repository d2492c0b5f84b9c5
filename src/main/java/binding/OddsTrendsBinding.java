/*
 * Holds the views of a runner row's odds-trend strip: four value texts and three arrow images.
 * bind takes an inflated ConstraintLayout, checks all seven children in order and returns the
 * binding. trends and getRoot both point to that root. There is no inflate, so the strip is
 * inflated elsewhere and only bound here.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;

/**
 * Binding for odds_trends, a runner row's last four odds with the arrows between them.
 */
public final class OddsTrendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout trends;

  @NonNull
  public final TextView oddsTrendsValue1;

  @NonNull
  public final TextView oddsTrendsValue2;

  @NonNull
  public final TextView oddsTrendsValue3;

  @NonNull
  public final TextView oddsTrendsValue4;

  /**
   * There are three arrows for four values, one for each gap between adjacent values, so no arrow
   * field stands before value 1 or after value 4.
   */
  @NonNull
  public final ImageView oddsTrendsArrow1;

  @NonNull
  public final ImageView oddsTrendsArrow2;

  @NonNull
  public final ImageView oddsTrendsArrow3;

  /**
   * Private, so every instance comes from bind, and all nine fields are non-null once it is built.
   */
  private OddsTrendsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout trends, @NonNull TextView oddsTrendsValue1, @NonNull TextView oddsTrendsValue2, @NonNull TextView oddsTrendsValue3, @NonNull TextView oddsTrendsValue4, @NonNull ImageView oddsTrendsArrow1, @NonNull ImageView oddsTrendsArrow2, @NonNull ImageView oddsTrendsArrow3) {
    this.rootView = rootView;
    this.trends = trends;
    this.oddsTrendsValue1 = oddsTrendsValue1;
    this.oddsTrendsValue2 = oddsTrendsValue2;
    this.oddsTrendsValue3 = oddsTrendsValue3;
    this.oddsTrendsValue4 = oddsTrendsValue4;
    this.oddsTrendsArrow1 = oddsTrendsArrow1;
    this.oddsTrendsArrow2 = oddsTrendsArrow2;
    this.oddsTrendsArrow3 = oddsTrendsArrow3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OddsTrendsBinding bind(@NonNull View rootView) {
    // Lookups run values 1 to 4 and then arrows 1 to 3. A layout missing both value 4 and arrow 2
    // reports only odds_trends_value_4, because the first null breaks out with id set to that ID.
    int id;
    missingId: {
      // trends is the root cast, not a lookup, so it equals getRoot, and its cast fails before any
      // ID check if the root is another type.
      ConstraintLayout trends = (ConstraintLayout) rootView;
      id = R.id.odds_trends_value_1;
      TextView oddsTrendsValue1 = ViewBindings.findChildViewById(rootView, id);
      if (oddsTrendsValue1 == null) {
        break missingId;
      }

      id = R.id.odds_trends_value_2;
      TextView oddsTrendsValue2 = ViewBindings.findChildViewById(rootView, id);
      if (oddsTrendsValue2 == null) {
        break missingId;
      }

      id = R.id.odds_trends_value_3;
      TextView oddsTrendsValue3 = ViewBindings.findChildViewById(rootView, id);
      if (oddsTrendsValue3 == null) {
        break missingId;
      }

      id = R.id.odds_trends_value_4;
      TextView oddsTrendsValue4 = ViewBindings.findChildViewById(rootView, id);
      if (oddsTrendsValue4 == null) {
        break missingId;
      }

      id = R.id.odds_trends_arrow_1;
      ImageView oddsTrendsArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (oddsTrendsArrow1 == null) {
        break missingId;
      }

      id = R.id.odds_trends_arrow_2;
      ImageView oddsTrendsArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (oddsTrendsArrow2 == null) {
        break missingId;
      }

      id = R.id.odds_trends_arrow_3;
      ImageView oddsTrendsArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (oddsTrendsArrow3 == null) {
        break missingId;
      }

      return new OddsTrendsBinding((ConstraintLayout) rootView, trends, oddsTrendsValue1, oddsTrendsValue2, oddsTrendsValue3, oddsTrendsValue4, oddsTrendsArrow1, oddsTrendsArrow2, oddsTrendsArrow3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
