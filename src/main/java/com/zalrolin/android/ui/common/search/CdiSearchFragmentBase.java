/*
 * Wires the search fragment into a dependency-injection component and keeps its contexts tied to
 * that component. On attach it wraps the host context once, then injects the fragment through
 * CdiSearchFragmentComponent, whose instance comes from a FragmentComponentManager built lazily
 * and then cached. getContext and onGetLayoutInflater hand out wrapped contexts so views and
 * lookups resolve against the fragment's component. The default ViewModel factory is routed
 * through DefaultViewModelFactories.
 */
package com.zalrolin.android.ui.common.search;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrolin.android.components.ComposeFragment;

public abstract class CdiSearchFragmentBase extends ComposeFragment implements GeneratedComponentManagerHolder {
  /**
   * Made at the first attach and kept afterwards, so the Activity overload of onAttach can compare
   * it with a later host.
   */
  private ContextWrapper componentContext;

  /**
   * Read once, when the wrapper is made, and consulted by getContext after the host is gone.
   */
  private boolean contextInjectionAllowed;

  /**
   * Volatile so that a thread passing the unlocked check in componentManager sees a fully built
   * manager, not a half-published one.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    // The null check lets both onAttach overloads and getContext call this freely; only the first
    // call creates the wrapper.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjectionAllowed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Gets the component managing this fragment's injection.
   */
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock so two threads racing past the first check still create
        // just one manager.
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates the component manager. This method can be overridden if special manager functionality
   * is needed, but the override must still return an instance of
   * {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Once the fragment is detached, super.getContext() is null; with the flag false this returns
    // null instead of the stale wrapper.
    if (super.getContext() == null && !contextInjectionAllowed) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Both onAttach overloads call inject, and one attach can run both, so this flag keeps
    // injection to a single pass.
    if (!injected) {
      // Set before injecting, so a re-entrant call during injection returns at once.
      injected = true;
      ((CdiSearchFragmentComponent) generatedComponent())
          .injectCdiSearchFragment((CdiSearchFragment) UnsafeCasts.unsafeCast(this));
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
    // Cloning the inflater into a wrapped context lets inflated views reach the fragment's
    // component through their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = this.componentContext;
    // Throws IllegalStateException when a wrapper already exists for a different activity, meaning
    // the fragment instance outlived its first host.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();

    inject();
  }
}
