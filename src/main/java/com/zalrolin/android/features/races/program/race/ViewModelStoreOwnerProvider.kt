/*
 * Calls the producer and casts its result to ViewModelStoreOwner. A null result or a result of
 * another type makes the cast throw.
 */
package com.zalrolin.android.features.races.program.race

import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreOwnerProvider(private val ownerProducer: () -> Any?) :
  kotlin.jvm.functions.Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer() as ViewModelStoreOwner
  }
}
