@file:JvmName("ViewModelKt")
@file:JvmMultifileClass

package app.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Returns the [ViewModel] of type [modelClass] held in this owner's store, creating it if needed.
 *
 * A given [factory] is used first, then the owner's default factory if it has one. A non-null [key]
 * selects a ViewModel other than the default one for [modelClass].
 */
public fun <VM : ViewModel> ViewModelStoreOwner.get(
    modelClass: KClass<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): VM {
    // An explicit factory wins over the owner's default factory, even when the owner has one.
    val provider = if (factory != null) {
        ViewModelProvider.create(viewModelStore, factory, extras)
    } else if (this is HasDefaultViewModelProviderFactory) {
        ViewModelProvider.create(viewModelStore, defaultViewModelProviderFactory, extras)
    } else {
        // This branch uses neither a factory nor the given extras.
        ViewModelProvider.create(this)
    }
    // A non-null key lets one store hold several instances of the same class; null uses the
    // class's default key.
    return if (key != null) provider[key, modelClass] else provider[modelClass]
}
