package com.zalrolin.android.ui.melvotec;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrolin.android.components.ComposeFragment;

/**
 * Hilt base for the fragment. It wraps the context, creates the component lazily and injects on
 * attach.
 */
public abstract class MelvoTecCreationFragmentBase extends ComposeFragment implements GeneratedComponentManagerHolder {
  // ContextWrapper for view inflater
  private ContextWrapper contextWrapper;

  // Boolean flag for nullability on context checking
  private boolean contextInitialized;

  // Lazily created component manager
  private volatile FragmentComponentManager componentManager;

  /**
   * Guards the double-checked creation of componentManager, which is volatile so other threads see
   * a fully built instance.
   */
  private final Object componentManagerLock = new Object();

  // Boolean flag for Injection
  private boolean injected = false;

  /**
   * Function to initialize ContextWrapper variable in getContext() and onAttach functions
   */
  private void initializeComponentContext() {
    // The wrapper is built only once. Later calls reuse it even if super.getContext() changes.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final FragmentComponentManager componentManager() {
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
   * Helper function to create component manager FragmentComponentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Helper function to provide generated instance of component for Injection
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Helper function to get context for inflating Layout
   */
  @Override
  public Context getContext() {
    // Returns null before attach unless the get-context fix is disabled. After that it always
    // returns the wrapper, so injected types see the Hilt context.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    } else {
      initializeComponentContext();
      return contextWrapper;
    }
  }

  /**
   * Override function to handle default ViewModelProvider.Factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Guards against double injection, since both onAttach overloads may run.
    if (!injected) {
      injected = true;
      ((MelvoTecCreationComponent) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Initializes the component context and injects dependencies on attach.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a Hilt wrapper so views inflated by this fragment can resolve
    // fragment-scoped bindings.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment re-attached to a different activity fails here, because the cached
    // wrapper would still point at the old activity.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
