/*
 * Declares the single method that injects a ScratchesChangesFragment's members.
 */
package com.zalrolin.android.features.races.raceData.scratchesAndChanges;

public interface ScratchesChangesFragment_GeneratedInjector {
  void injectScratchesChangesFragment(ScratchesChangesFragment scratchesChangesFragment);
}
