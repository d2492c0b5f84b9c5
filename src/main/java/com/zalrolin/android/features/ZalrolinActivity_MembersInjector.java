/*
 * Static setters that assign each injected field of a ZalrolinActivity from a dependency that has
 * already been built. The private constructor keeps the class a plain namespace. Each method
 * writes one field and nothing else, so the order of calls does not matter. A field that is never
 * set stays an uninitialized lateinit and throws when read.
 */
package com.zalrolin.android.features;

import app.analytics.EventManager;
import app.update.InAppUpdateManager;
import com.zalrolin.android.data.store.CryptoManager;
import com.zalrolin.android.utilities.endoflife.AppEndOfLifeManager;
import com.zalrolin.android.utilities.firebase.FirebaseConfig;
import com.zalrolin.android.utilities.zendesk.ZenDeskChat;

/**
 * Sets the injected fields every ZalrolinActivity shares; DaggerZalrolinComponent calls these for
 * each activity it injects.
 */
public final class ZalrolinActivity_MembersInjector {
  private ZalrolinActivity_MembersInjector() {
  }

  public static void injectEventManager(ZalrolinActivity<?> instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectFirebaseConfig(ZalrolinActivity<?> instance, FirebaseConfig firebaseConfig) {
    instance.firebaseConfig = firebaseConfig;
  }

  /**
   * This instance is also what the activity returns as cryptographyManager.
   */
  public static void injectCryptoManager(ZalrolinActivity<?> instance, CryptoManager cryptoManager) {
    instance.cryptoManager = cryptoManager;
  }

  public static void injectZenDeskChat(ZalrolinActivity<?> instance, ZenDeskChat zenDeskChat) {
    instance.zenDeskChat = zenDeskChat;
  }

  public static void injectAppUpdateManager(ZalrolinActivity<?> instance, InAppUpdateManager appUpdateManager) {
    instance.appUpdateManager = appUpdateManager;
  }

  /**
   * This instance also backs appEndOfLifeManager, which the AppEndOfLife side of the activity
   * reads.
   */
  public static void injectEndOfLifeManager(ZalrolinActivity<?> instance, AppEndOfLifeManager endOfLifeManager) {
    instance.endOfLifeManager = endOfLifeManager;
  }
}
