package com.zalrolin.android.features.races.program.race

import L0.a_2
import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies creation extras for a lazily resolved view model; an explicit producer always wins over
 * the owner's defaults.
 */
internal class RaceFragmentViewModelsExtras(
    private val extrasProducer: (() -> a_2)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> a_2 {
    override fun invoke(): a_2 {
        // Falls back to the owner's default extras, then to the empty extras object, so this never
        // returns null.
        return extrasProducer?.invoke()
            ?: (
                (FragmentViewModelLazyKt.a(ownerDelegate) as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras
                    ?: a_2.a_3.b
                )
    }
}
