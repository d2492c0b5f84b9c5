/*
 * Holds typed references to the race card's runner list header. This covers its MotionLayout root,
 * a second MotionLayout for the columns, the check-all group, sort labels and icons for runner
 * number and odds, and four generic columns, each made of a container, a text and a sort icon.
 * inflate builds the layout and hands its root to bind. bind takes the header container from the
 * root itself and looks up the other eighteen views by id, in field order, failing at the first
 * one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;
import com.zalrolin.android.components.CheckioBoxViewGroup;

/**
 * Binding for include_footer.xml: the race card's runner list header (sortable columns and the
 * check-all boxes).
 */
public final class IncludeFooterBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns; runnerHeaderContainer points at the same view.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * Taken from the root in bind instead of looked up, because findChildViewById only searches
   * below the root.
   */
  @NonNull
  public final MotionLayout runnerHeaderContainer;

  /**
   * Found by the id runner_columns_motion_layout; each field name is the camelCase form of its
   * snake_case id.
   */
  @NonNull
  public final MotionLayout runnerColumnsMotionLayout;

  /**
   * The generic lookup is assigned to this type, so a view of another type with this id throws
   * ClassCastException in bind, not a missing-view error.
   */
  @NonNull
  public final CheckioBoxViewGroup allCheckBoxesHeader;

  @NonNull
  public final TextView runnerNumberSort;

  @NonNull
  public final ImageView runnerNumberSortIcon;

  @NonNull
  public final TextView runnerOddsSort;

  @NonNull
  public final ImageView runnerOddsSortIcon;

  /**
   * Column containers are typed as plain View, so a view of any type with the id is accepted.
   */
  @NonNull
  public final View runnerCol1Layout;

  @NonNull
  public final TextView runnerCol1Text;

  @NonNull
  public final ImageView runnerCol1SortIcon;

  @NonNull
  public final View runnerCol2Layout;

  @NonNull
  public final TextView runnerCol2Text;

  @NonNull
  public final ImageView runnerCol2SortIcon;

  @NonNull
  public final View runnerCol3Layout;

  @NonNull
  public final TextView runnerCol3Text;

  @NonNull
  public final ImageView runnerCol3SortIcon;

  @NonNull
  public final View runnerCol4Layout;

  @NonNull
  public final TextView runnerCol4Text;

  @NonNull
  public final ImageView runnerCol4SortIcon;

  /**
   * Private; instances come only from bind, called directly or through inflate.
   */
  private IncludeFooterBinding(@NonNull MotionLayout rootView, @NonNull MotionLayout runnerHeaderContainer, @NonNull MotionLayout runnerColumnsMotionLayout, @NonNull CheckioBoxViewGroup allCheckBoxesHeader, @NonNull TextView runnerNumberSort, @NonNull ImageView runnerNumberSortIcon, @NonNull TextView runnerOddsSort, @NonNull ImageView runnerOddsSortIcon, @NonNull View runnerCol1Layout, @NonNull TextView runnerCol1Text, @NonNull ImageView runnerCol1SortIcon, @NonNull View runnerCol2Layout, @NonNull TextView runnerCol2Text, @NonNull ImageView runnerCol2SortIcon, @NonNull View runnerCol3Layout, @NonNull TextView runnerCol3Text, @NonNull ImageView runnerCol3SortIcon, @NonNull View runnerCol4Layout, @NonNull TextView runnerCol4Text, @NonNull ImageView runnerCol4SortIcon) {
    this.rootView = rootView;
    this.runnerHeaderContainer = runnerHeaderContainer;
    this.runnerColumnsMotionLayout = runnerColumnsMotionLayout;
    this.allCheckBoxesHeader = allCheckBoxesHeader;
    this.runnerNumberSort = runnerNumberSort;
    this.runnerNumberSortIcon = runnerNumberSortIcon;
    this.runnerOddsSort = runnerOddsSort;
    this.runnerOddsSortIcon = runnerOddsSortIcon;
    this.runnerCol1Layout = runnerCol1Layout;
    this.runnerCol1Text = runnerCol1Text;
    this.runnerCol1SortIcon = runnerCol1SortIcon;
    this.runnerCol2Layout = runnerCol2Layout;
    this.runnerCol2Text = runnerCol2Text;
    this.runnerCol2SortIcon = runnerCol2SortIcon;
    this.runnerCol3Layout = runnerCol3Layout;
    this.runnerCol3Text = runnerCol3Text;
    this.runnerCol3SortIcon = runnerCol3SortIcon;
    this.runnerCol4Layout = runnerCol4Layout;
    this.runnerCol4Text = runnerCol4Text;
    this.runnerCol4SortIcon = runnerCol4SortIcon;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFooterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so parent only supplies the layout params until the optional addView
    // below.
    View root = inflater.inflate(R.layout.include_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root becomes the header container without a lookup, and this cast throws if the root
      // is not a MotionLayout.
      MotionLayout runnerHeaderContainer = (MotionLayout) rootView;
      id = R.id.runner_columns_motion_layout;
      // From here on each lookup sets id before searching, so the exception at the end can name
      // the view that failed.
      MotionLayout runnerColumnsMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (runnerColumnsMotionLayout == null) {
        break missingId;
      }

      id = R.id.all_check_boxes_header;
      CheckioBoxViewGroup allCheckBoxesHeader = ViewBindings.findChildViewById(rootView, id);
      if (allCheckBoxesHeader == null) {
        break missingId;
      }

      // The number column's label and icon come first, then the odds column's pair, in the same
      // order as the fields.
      id = R.id.runner_number_sort;
      TextView runnerNumberSort = ViewBindings.findChildViewById(rootView, id);
      if (runnerNumberSort == null) {
        break missingId;
      }

      id = R.id.runner_number_sort_icon;
      ImageView runnerNumberSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (runnerNumberSortIcon == null) {
        break missingId;
      }

      id = R.id.runner_odds_sort;
      TextView runnerOddsSort = ViewBindings.findChildViewById(rootView, id);
      if (runnerOddsSort == null) {
        break missingId;
      }

      id = R.id.runner_odds_sort_icon;
      ImageView runnerOddsSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (runnerOddsSortIcon == null) {
        break missingId;
      }

      // The four generic columns follow, each checked as container, then text, then icon. A layout
      // missing column 3's icon fails only after columns 1 and 2 are found.
      id = R.id.runner_col1_layout;
      View runnerCol1Layout = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol1Layout == null) {
        break missingId;
      }

      id = R.id.runner_col1_text;
      TextView runnerCol1Text = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol1Text == null) {
        break missingId;
      }

      id = R.id.runner_col1_sort_icon;
      ImageView runnerCol1SortIcon = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol1SortIcon == null) {
        break missingId;
      }

      // Column 2 repeats the same three lookups with its own ids.
      id = R.id.runner_col2_layout;
      View runnerCol2Layout = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol2Layout == null) {
        break missingId;
      }

      id = R.id.runner_col2_text;
      TextView runnerCol2Text = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol2Text == null) {
        break missingId;
      }

      id = R.id.runner_col2_sort_icon;
      ImageView runnerCol2SortIcon = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol2SortIcon == null) {
        break missingId;
      }

      // Column 3 repeats the same three lookups.
      id = R.id.runner_col3_layout;
      View runnerCol3Layout = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol3Layout == null) {
        break missingId;
      }

      id = R.id.runner_col3_text;
      TextView runnerCol3Text = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol3Text == null) {
        break missingId;
      }

      id = R.id.runner_col3_sort_icon;
      ImageView runnerCol3SortIcon = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol3SortIcon == null) {
        break missingId;
      }

      // Column 4 starts the final group of three lookups.
      id = R.id.runner_col4_layout;
      View runnerCol4Layout = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol4Layout == null) {
        break missingId;
      }

      id = R.id.runner_col4_text;
      TextView runnerCol4Text = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol4Text == null) {
        break missingId;
      }

      // The last lookup; getting past it means all eighteen ids were found.
      id = R.id.runner_col4_sort_icon;
      ImageView runnerCol4SortIcon = ViewBindings.findChildViewById(rootView, id);
      if (runnerCol4SortIcon == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as runnerHeaderContainer, so both fields hold
      // the same view.
      return new IncludeFooterBinding((MotionLayout) rootView, runnerHeaderContainer, runnerColumnsMotionLayout, allCheckBoxesHeader, runnerNumberSort, runnerNumberSortIcon, runnerOddsSort, runnerOddsSortIcon, runnerCol1Layout, runnerCol1Text, runnerCol1SortIcon, runnerCol2Layout, runnerCol2Text, runnerCol2SortIcon, runnerCol3Layout, runnerCol3Text, runnerCol3SortIcon, runnerCol4Layout, runnerCol4Text, runnerCol4SortIcon);
    }
    // Reached only by a break. For example, a missing runner_col2_text gives a message ending in
    // id/runner_col2_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
