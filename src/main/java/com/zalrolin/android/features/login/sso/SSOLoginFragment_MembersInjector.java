/*
 * Assigns a supplied ZenDeskChat directly to the zenDeskChat field of an SSOLoginFragment.
 */
package com.zalrolin.android.features.login.sso;

import com.zalrolin.android.utilities.zendesk.ZenDeskChat;

public final class SSOLoginFragment_MembersInjector {
  public static void injectZenDeskChat(SSOLoginFragment instance, ZenDeskChat zenDeskChat) {
    // Stores the argument without any check, so a null is stored as given.
    instance.zenDeskChat = zenDeskChat;
  }
}
