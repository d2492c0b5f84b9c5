package com.zalrolin.android.ui.auth.registration;

/**
 * Feature flag for registration.
 */
public final class RegistrationFlags {
  /**
   * @return always {@code true}
   */
  public static boolean isEnabled() {
    // Registration is never gated off by this flag.
    return true;
  }
}
