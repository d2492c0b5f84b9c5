/*
 * Declares the one call that fills in a ProgramFragment's injected members.
 */
package com.zalrolin.android.features.races.program;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface ProgramFragment_GeneratedInjector {
  void injectProgramFragment(ProgramFragment programFragment);
}
