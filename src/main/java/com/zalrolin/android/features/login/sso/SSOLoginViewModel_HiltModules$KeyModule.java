/*
 * Supplies a constant true through its single static provide method.
 */
package com.zalrolin.android.features.login.sso;

public final class SSOLoginViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
