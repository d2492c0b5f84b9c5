/*
 * Injects ErrorScreenActivity from the activity component and sends its view models through the
 * component's factory. The constructor's context listener calls inject, which casts the component
 * from componentManager to ErrorScreenActivity_GeneratedInjector. componentManager builds its
 * manager lazily under a lock. After super.onCreate, the saved-state handle holder is taken from
 * that manager, and onDestroy clears it again.
 */
package com.zalrolin.android.features;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

/**
 * Base for ErrorScreenActivity that wires it into its dependency component; members are
 * injected once, when the activity's context becomes available, before onCreate's body runs.
 */
public abstract class Hilt_ErrorScreenActivity<T extends ViewBinding> extends ZalrolinActivity<T> implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * volatile, so the unlocked null check in componentManager sees a manager fully built by another
   * thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so the fields are set only once, however many times inject is called.
   */
  private boolean injected = false;

  Hilt_ErrorScreenActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Only an application that owns a generated component can hand out the holder.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder gets this activity's default view-model creation extras; a valid
      // one is left as it was.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, once the activity's own creation and the context-time injection
    // are done.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application owns no generated component, because initSavedStateHandleHolder
    // then never assigns it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager componentManager() {
    // The first check skips the lock once the manager exists; the second, under the lock, stops
    // two threads each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Protected so a subclass can return another manager; componentManager calls it at most once per
   * instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector call, so any later call returns at once.
      injected = true;
      ((ErrorScreenActivity_GeneratedInjector) generatedComponent()).injectErrorScreenActivity((ErrorScreenActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models known to the component are built by it; any others fall back to the activity's
    // own default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
