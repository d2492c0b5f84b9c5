/*
 * Writes the given chat object straight into the fragment's field, which is a plain assignment
 * with no null check.
 */
package com.zalrolin.android.features.login.registration;

import com.zalrolin.android.utilities.zendesk.ZenDeskChat;

public final class RegistrationFragment_MembersInjector {
  public static void injectZenDeskChat(RegistrationFragment instance, ZenDeskChat zenDeskChat) {
    instance.zenDeskChat = zenDeskChat;
  }
}
