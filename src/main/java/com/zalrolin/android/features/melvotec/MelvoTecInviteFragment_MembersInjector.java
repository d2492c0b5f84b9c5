/*
 * Writes the given chat object straight into the fragment's field, which is a plain assignment
 * with no null check.
 */
package com.zalrolin.android.features.melvotec;

import com.zalrolin.android.utilities.zendesk.ZenDeskChat;

public final class MelvoTecInviteFragment_MembersInjector {
  public static void injectZenDeskChat(MelvoTecInviteFragment instance, ZenDeskChat zenDeskChat) {
    instance.zenDeskChat = zenDeskChat;
  }
}
