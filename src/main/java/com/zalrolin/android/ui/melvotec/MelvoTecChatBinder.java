package com.zalrolin.android.ui.melvotec;

import com.zalrolin.android.utilities.zendesk.ZenDeskChat;

/**
 * Field injection binder for MelvoTecCreationFragment.
 */
public final class MelvoTecChatBinder {
  
  /**
   * Sets the injected chat on the fragment.
   */
  public static void setChat(MelvoTecCreationFragment f, ZenDeskChat z) {
    // Writes the field directly, so it overwrites any chat set before.
    f.zenDeskChat = z;
  }
}
