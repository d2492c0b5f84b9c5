/*
 * An abstract type for the application-level component. It joins the entry points listed in its
 * implements clause with one injection method for ZalrolinApp, and leaves every body to a concrete
 * subclass.
 */
package com.zalrolin.android;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application component DaggerZalrolinComponent builds: it injects ZalrolinApp and answers the
 * entry points hilt-android looks up on the application.
 */
public abstract class ZalrolinAppComponent implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {
  /**
   * BaseInjectApplication casts generatedComponent to this type and calls this once, from
   * onCreate, before the superclass's onCreate runs.
   */
  public abstract void injectZalrolinApp(ZalrolinApp zalrolinApp);
}
