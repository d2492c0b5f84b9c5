/*
 * Reads viewModelStore from a lazily resolved owner. The owner is resolved on the first call only
 * and reused on every later call.
 */
package com.zalrolin.android.features.races.program.race

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Provides the ViewModelStore of the lazily resolved owner
 */
public class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
  kotlin.jvm.functions.Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return ownerDelegate.value.viewModelStore
  }
}
