/*
 * Finds four child views of a runner row by id and keeps them in final fields, so callers reach
 * them without searching again. bind is the only way to get an instance. It either returns a
 * binding whose fields are all non-null, or throws a NullPointerException naming the first id it
 * could not find. getRoot hands back the row it was bound on, cast to ConstraintLayout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;

/**
 * Binding for the silks part of a runner row (runner_form_layout); bound on the row itself.
 */
public final class SilkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView silkNumberText;

  @NonNull
  public final Group silkViewGroup;

  @NonNull
  public final ImageView silkViewImage;

  @NonNull
  public final TextView silkViewProgramNumber;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private SilkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView silkNumberText, @NonNull Group silkViewGroup, @NonNull ImageView silkViewImage, @NonNull TextView silkViewProgramNumber) {
    this.rootView = rootView;
    this.silkNumberText = silkNumberText;
    this.silkViewGroup = silkViewGroup;
    this.silkViewImage = silkViewImage;
    this.silkViewProgramNumber = silkViewProgramNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SilkBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that failed, and
    // the throw below reports that id.
    int id;
    // A break from this labeled block skips the return and falls through to the throw. The lookups
    // run in field order, so when several views are absent only the first is reported.
    missingId: {
      id = R.id.silk_number_text;
      TextView silkNumberText = ViewBindings.findChildViewById(rootView, id);
      if (silkNumberText == null) {
        break missingId;
      }

      id = R.id.silk_view_group;
      Group silkViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (silkViewGroup == null) {
        break missingId;
      }

      id = R.id.silk_view_image;
      ImageView silkViewImage = ViewBindings.findChildViewById(rootView, id);
      if (silkViewImage == null) {
        break missingId;
      }

      id = R.id.silk_view_program_number;
      TextView silkViewProgramNumber = ViewBindings.findChildViewById(rootView, id);
      if (silkViewProgramNumber == null) {
        break missingId;
      }

      // The cast runs only after all four views were found; a row that is not a ConstraintLayout
      // throws ClassCastException here instead.
      return new SilkBinding((ConstraintLayout) rootView, silkNumberText, silkViewGroup, silkViewImage, silkViewProgramNumber);
    }
    // getResourceName gives the full package:id/entry form of the failed id, so the message names
    // the view itself rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
