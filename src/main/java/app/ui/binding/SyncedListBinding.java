/*
 * Binds the wager_list layout. inflate builds the tree and passes its root to bind, which resolves
 * nine required descendants plus the root itself into final fields. Lookups run in a fixed order,
 * and the first one that returns null ends the search; the id being sought then goes into a
 * NullPointerException message. The toolbar entry is an included layout, so its view is handed to
 * ToolbarSectionBinding.bind and the resulting nested binding is stored instead of the raw view.
 * contentLayout and the private root are the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zalrolin.android.R;
import com.zalrolin.android.components.ErrorView;
import com.zalrolin.android.components.syncedRecyclerView.SyncedRecyclerView;

public final class SyncedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SyncedRecyclerView listOne;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SyncedRecyclerView listTwo;

  /**
   * Same object as the private root, produced by casting the root view inside bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final ErrorView errorView;

  /**
   * Nested binding for the included layout, built from the view found under R.id.toolbar instead
   * of holding that view directly.
   */
  @NonNull
  public final ToolbarSectionBinding toolbarSection;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SyncedRecyclerView listThree;

  /**
   * Private and reached only through bind, so each field is set to a found, non-null view or
   * binding.
   */
  private SyncedListBinding(@NonNull ConstraintLayout rootView,
                            @NonNull SyncedRecyclerView listOne, @NonNull ImageView imageView,
                            @NonNull ProgressBar progressBar, @NonNull SyncedRecyclerView listTwo,
                            @NonNull ConstraintLayout contentLayout, @NonNull Group group,
                            @NonNull ErrorView errorView, @NonNull ToolbarSectionBinding toolbarSection,
                            @NonNull TabLayout tabLayout, @NonNull SyncedRecyclerView listThree) {
    this.rootView = rootView;
    this.listOne = listOne;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.listTwo = listTwo;
    this.contentLayout = contentLayout;
    this.group = group;
    this.errorView = errorView;
    this.toolbarSection = toolbarSection;
    this.tabLayout = tabLayout;
    this.listThree = listThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncedListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the parent only contributes layout parameters; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.wager_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static SyncedListBinding bind(@NonNull View rootView) {
    // Holds the id currently being sought, so a break leaves the failing id here for the error
    // message.
    int id;
    missingId: {
      id = R.id.listOne;
      SyncedRecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
      if (listOne == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar_video;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.listTwo;
      SyncedRecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
      if (listTwo == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, after listOne, imageView, progressBar and listTwo were found but
      // before the remaining ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.syncedListError;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because it is only passed on to the nested binding's bind on the next
      // line.
      View toolbarSection = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSection == null) {
        break missingId;
      }
      ToolbarSectionBinding binding_toolbarSection = ToolbarSectionBinding.bind(toolbarSection);

      id = R.id.syncedTabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.listThree;
      SyncedRecyclerView listThree = ViewBindings.findChildViewById(rootView, id);
      if (listThree == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already stored as contentLayout.
      return new SyncedListBinding((ConstraintLayout) rootView, listOne, imageView, progressBar,
          listTwo, contentLayout, group, errorView, binding_toolbarSection, tabLayout, listThree);
    }
    // Example: if syncedTabLayout is missing, the earlier lookups and the toolbar binding have
    // already run, id holds R.id.syncedTabLayout, and listThree is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
