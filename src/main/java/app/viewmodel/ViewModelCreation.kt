@file:JvmName("ViewModelKt")
@file:JvmMultifileClass

package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlin.reflect.KClass

/**
 * Returns an existing [ViewModel] or creates a new one in the given [viewModelStoreOwner] (defaulted to the
 * [local ViewModelStoreOwner][LocalViewModelStoreOwner]).
 *
 * If `key` is `null`, this will return the default ViewModel for a given ViewModelStoreOwner.
 *
 * @param VM the type of viewmodel desired
 * @param modelClass The type of desired [ViewModel]
 * @param viewModelStoreOwner The owner of the retainer of returned [ViewModel].
 * @param key The key to use to identify the ViewModel.
 * @param factory The [Factory][ViewModelProvider.Factory] associated with this ViewModel.
 * If `null` and the given [viewModelStoreOwner] has a default factory associated with it,
 * that factory will be used instead to create new ViewModels.
 * @param extras A [CreationExtras] to pass to the [ViewModel] factory associated with this [viewModelStoreOwner].
 *
 * @return A ViewModel that is an instance of the given [VM] type.
 * @throws IllegalStateException If no [viewModelStoreOwner] is given and none is provided via [LocalViewModelStoreOwner]
 */
@Composable
fun <VM : ViewModel> viewModel(
    modelClass: KClass<VM>,
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    // if viewModelStoreOwner has defaultViewModelCreationExtras, we use it as base,
    // otherwise fallback to empty one (no data)
    extras: CreationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    },
): VM {
    // The checkNotNull default runs only when no owner is passed, so passing an owner explicitly
    // avoids the IllegalStateException. On recomposition the store returns the instance it already
    // holds for the same class and key, rather than building a new one. Extras are only used when
    // that instance is first created.
    return viewModelStoreOwner.get(modelClass, key, factory, extras)
}
