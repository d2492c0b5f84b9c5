/*
 * Binds the tab_pager layout, whose ConstraintLayout root holds a progress bar, a TabLayout and a
 * ViewPager2. inflate creates the tree and passes it to bind. bind looks up the three children in
 * that order and fails on the first absent one with a NullPointerException naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalrolin.android.R;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private and called only from bind, so the three children are non-null whenever an instance
   * exists.
   */
  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
                          @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation, so parent only shapes the root's layout parameters; a
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the child that was not found.
    int id;
    missingId: {
      id = R.id.progress_bar_video;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only after all three children were found, and throws
      // ClassCastException for a root of another type.
      return new TabPagerBinding((ConstraintLayout) rootView, progressBar, tabLayout, viewPager);
    }
    // Example: with progress_bar_video and tabLayout present but vp missing, id holds R.id.vp and
    // the message carries the full resource name whose entry is vp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
