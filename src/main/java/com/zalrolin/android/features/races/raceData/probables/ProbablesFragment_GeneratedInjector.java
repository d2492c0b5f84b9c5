/*
 * Declares the single method that injects a ProbablesFragment's members.
 */
package com.zalrolin.android.features.races.raceData.probables;

public interface ProbablesFragment_GeneratedInjector {
  void injectProbablesFragment(ProbablesFragment probablesFragment);
}
