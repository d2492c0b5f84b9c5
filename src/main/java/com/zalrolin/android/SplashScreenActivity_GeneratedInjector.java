/*
 * Declares the single call the component offers to inject a SplashScreenActivity.
 */
package com.zalrolin.android;

/**
 * Implemented by the component; generatedComponent is cast to this in inject.
 */
public interface SplashScreenActivity_GeneratedInjector {
  void injectSplashScreenActivity(SplashScreenActivity splashScreenActivity);
}
