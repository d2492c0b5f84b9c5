/*
 * Static setters that each write one dependency into one ZalrolinApp field, so the component can
 * fill the app's fields without a constructor. injectPreferences sets workerFactory and
 * injectFeatureFlags sets inboxManager.
 */
package com.zalrolin.android;

import androidx.hilt.work.HiltWorkerFactory;
import app.analytics.EventManager;
import inbox.InboxManager;

/**
 * Sets ZalrolinApp's injected fields; DaggerZalrolinComponent calls these from injectZalrolinApp.
 */
public final class AppDependencyInjectors {
  /**
   * Private, so the class is never instantiated and only its static methods are used.
   */
  private AppDependencyInjectors() {
  }

  public static void injectPreferences(ZalrolinApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectDataManager(ZalrolinApp instance, AppModel appModel) {
    instance.appModel = appModel;
  }

  public static void injectEventManager(ZalrolinApp instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectFeatureFlags(ZalrolinApp instance, InboxManager inboxManager) {
    instance.inboxManager = inboxManager;
  }
}
