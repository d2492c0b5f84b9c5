/*
 * Binds nested_content_layout, whose ConstraintLayout root holds a summary view that
 * SummaryGroupBinding binds in turn. inflate builds the tree unattached, optionally adds it to
 * parent, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrolin.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding for nested_content_layout.xml
 */
public final class NestedContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Child binding whose getRoot() is the view found by R.id.summary.
   */
  @NonNull
  public final SummaryGroupBinding summary;

  private NestedContentBinding(@NonNull ConstraintLayout root, @NonNull SummaryGroupBinding summary) {
    this.root = root;
    this.summary = summary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NestedContentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.nested_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedContentBinding bind(@NonNull View rootView) {
    int id = R.id.summary;
    android.view.View summaryView = ViewBindings.findChildViewById(rootView, id);
    if (summaryView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Binding is delegated to the nested class. A missing title_text, subtitle_text or
    // details_group inside the summary raises that class's NullPointerException, and the summary
    // view must be a ConstraintLayout.
    SummaryGroupBinding summary = SummaryGroupBinding.bind(summaryView);
    return new NestedContentBinding((ConstraintLayout) rootView, summary);
  }
}
