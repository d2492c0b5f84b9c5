package com.zalrolin.android.features.races.raceData.probables;

import I8.f_2;

import L8.b_2;
import L8.c_2;
import L8.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrolin.android.components.BaseViewBindingFragment;

import androidx.viewbinding.ViewBinding;

/**
 * Generic over the binding type so subclasses keep the view-binding base while sharing this
 * injection setup; injection runs once on the first attach.
 */
public abstract class Hilt_ProbablesFragment<T extends ViewBinding> extends BaseViewBindingFragment<T> implements b_2 {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile so the double-checked locking in componentManager() publishes a fully built manager
   * to other threads.
   */
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Built lazily from the host context, because that context is only present once the fragment
      // is attached.
      componentContext = f_2.b(super.getContext(), this);
      disableGetContextFix = E8.a_2.a(super.getContext());
    }
  }

  public final f_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The second null check stops two threads that both passed the first check from each
          // creating a manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to change the behavior of the
   * component manager that is used by this fragment.
   */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while unattached, matching the framework getter, unless the flag read at first
    // attach says to hand back the wrapped context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return H8.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting so that a second attach, from either onAttach overload, never injects
      // twice.
      injected = true;
      ((ProbablesFragment_GeneratedInjector) generatedComponent()).injectProbablesFragment((ProbablesFragment) d_2.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Fails when a second attach brings a different activity than the one the wrapped context was
    // built from.
    c_2.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
