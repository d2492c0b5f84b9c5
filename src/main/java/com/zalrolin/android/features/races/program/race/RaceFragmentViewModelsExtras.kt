/*
 * Produces the CreationExtras for creating a view model: the caller's producer first, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package com.zalrolin.android.features.races.program.race

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

internal class RaceFragmentViewModelsExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The producer returns a non-null value, so the owner is only read when no producer is
        // given, and passing one never forces the lazy owner.
        return extrasProducer?.invoke()
            ?: (
                (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
                )
    }
}
