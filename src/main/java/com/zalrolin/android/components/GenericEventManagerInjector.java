/*
 * A static setter that writes the event manager into any BaseViewBindingFragment. The wildcard
 * lets this one method serve every binding type.
 */
package com.zalrolin.android.components;

import app.analytics.EventManager;

/**
 * Sets the event manager of a view-binding screen, whatever its binding type; the component calls
 * it for each BaseViewBindingFragment it injects.
 */
public final class GenericEventManagerInjector {
  private GenericEventManagerInjector() {
  }

  public static void injectEventManager(BaseViewBindingFragment<?> instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
