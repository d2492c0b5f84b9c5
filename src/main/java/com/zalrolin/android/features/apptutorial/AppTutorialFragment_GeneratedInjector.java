/*
 * Declares one method that fills an AppTutorialFragment's members, returning nothing.
 */
package com.zalrolin.android.features.apptutorial;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface AppTutorialFragment_GeneratedInjector {
  void injectAppTutorialFragment(AppTutorialFragment appTutorialFragment);
}
