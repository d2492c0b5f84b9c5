/*
 * Adds a Java Class overload of viewModel. The two file annotations merge it into the same
 * ViewModelKt class as the other viewModel functions. It turns the Class into a KClass and passes
 * everything to the shared get extension.
 */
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

/**
 * Overload of [viewModel] that takes a Java [Class] instead of a [kotlin.reflect.KClass].
 */
@Composable
fun <VM : ViewModel> viewModel(
    modelClass: Class<VM>,
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        // The owner's default extras are used only when it also offers a default factory.
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        // Other owners get CreationExtras.Empty.
        CreationExtras.Empty
    },
): VM {
    // Through get, a given factory wins over the owner's default factory, and
    // ViewModelProvider.create(this) is the last fallback.
    return viewModelStoreOwner.get(
        modelClass.kotlin,
        key,
        factory,
        extras
    )
}
