/*
 * A static setter that writes the event manager into a ComposeFragment's field, so the component
 * can fill it without a constructor.
 */
package com.zalrolin.android.components;

import app.analytics.EventManager;

/**
 * Sets the event manager of a Compose screen; the component calls it for each ComposeFragment it
 * injects.
 */
public final class EventManagerFieldInjector {
  private EventManagerFieldInjector() {
  }

  public static void injectEventManager(ComposeFragment instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
