/*
 * Gathers a runner row's stat block: three RunnerStatView figures, each paired with a rank
 * TextView, a run-style stat, and a fourth stat that has its own Group. bind takes the inflated
 * ConstraintLayout and looks up all nine children in a fixed order, stat then rank for each of the
 * first three. Whichever child is missing first is the one reported. Only bind exists, so callers
 * supply the inflated row and then reach each figure through the public fields.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.zalrolin.android.components.RunnerStatView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolin.android.R;

/**
 * Binding for runner_stats, a runner row's speed, class and pace figures.
 */
public final class RunnerStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById returns whatever view carries the ID, and the assignment casts it. A view of
   * another type under this ID therefore fails with ClassCastException during bind.
   */
  @NonNull
  public final RunnerStatView runnerStat1;

  @NonNull
  public final TextView runnerStatRank1;

  @NonNull
  public final RunnerStatView runnerStat2;

  @NonNull
  public final TextView runnerStatRank2;

  @NonNull
  public final RunnerStatView runnerStat3;

  @NonNull
  public final TextView runnerStatRank3;

  /**
   * Unlike stats 1 to 3, runStyleStat has no rank view.
   */
  @NonNull
  public final RunnerStatView runStyleStat;

  @NonNull
  public final RunnerStatView runnerStat4;

  /**
   * Only the fourth stat has a paired Group; changing the Group's visibility changes the
   * visibility of every view it references.
   */
  @NonNull
  public final Group runnerStat4Group;

  /**
   * Private, so only bind creates instances, and only after every child lookup has returned
   * non-null.
   */
  private RunnerStatsBinding(@NonNull ConstraintLayout rootView, @NonNull RunnerStatView runnerStat1, @NonNull TextView runnerStatRank1, @NonNull RunnerStatView runnerStat2, @NonNull TextView runnerStatRank2, @NonNull RunnerStatView runnerStat3, @NonNull TextView runnerStatRank3, @NonNull RunnerStatView runStyleStat, @NonNull RunnerStatView runnerStat4, @NonNull Group runnerStat4Group) {
    this.rootView = rootView;
    this.runnerStat1 = runnerStat1;
    this.runnerStatRank1 = runnerStatRank1;
    this.runnerStat2 = runnerStat2;
    this.runnerStatRank2 = runnerStatRank2;
    this.runnerStat3 = runnerStat3;
    this.runnerStatRank3 = runnerStatRank3;
    this.runStyleStat = runStyleStat;
    this.runnerStat4 = runnerStat4;
    this.runnerStat4Group = runnerStat4Group;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunnerStatsBinding bind(@NonNull View rootView) {
    // If runner_stat_1 through runner_stat_rank_2 are present but runner_stat_3 is absent, the
    // break leaves id at runner_stat_3. getResourceName then turns that ID into the full resource
    // name used in the message.
    int id;
    missingId: {
      id = R.id.runner_stat_1;
      RunnerStatView runnerStat1 = ViewBindings.findChildViewById(rootView, id);
      if (runnerStat1 == null) {
        break missingId;
      }

      id = R.id.runner_stat_rank_1;
      TextView runnerStatRank1 = ViewBindings.findChildViewById(rootView, id);
      if (runnerStatRank1 == null) {
        break missingId;
      }

      id = R.id.runner_stat_2;
      RunnerStatView runnerStat2 = ViewBindings.findChildViewById(rootView, id);
      if (runnerStat2 == null) {
        break missingId;
      }

      id = R.id.runner_stat_rank_2;
      TextView runnerStatRank2 = ViewBindings.findChildViewById(rootView, id);
      if (runnerStatRank2 == null) {
        break missingId;
      }

      id = R.id.runner_stat_3;
      RunnerStatView runnerStat3 = ViewBindings.findChildViewById(rootView, id);
      if (runnerStat3 == null) {
        break missingId;
      }

      id = R.id.runner_stat_rank_3;
      TextView runnerStatRank3 = ViewBindings.findChildViewById(rootView, id);
      if (runnerStatRank3 == null) {
        break missingId;
      }

      id = R.id.run_style_stat;
      RunnerStatView runStyleStat = ViewBindings.findChildViewById(rootView, id);
      if (runStyleStat == null) {
        break missingId;
      }

      id = R.id.runner_stat_4;
      RunnerStatView runnerStat4 = ViewBindings.findChildViewById(rootView, id);
      if (runnerStat4 == null) {
        break missingId;
      }

      id = R.id.runner_stat_4_group;
      Group runnerStat4Group = ViewBindings.findChildViewById(rootView, id);
      if (runnerStat4Group == null) {
        break missingId;
      }

      return new RunnerStatsBinding((ConstraintLayout) rootView, runnerStat1, runnerStatRank1, runnerStat2, runnerStatRank2, runnerStat3, runnerStatRank3, runStyleStat, runnerStat4, runnerStat4Group);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
