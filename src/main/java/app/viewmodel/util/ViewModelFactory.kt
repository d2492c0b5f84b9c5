package app.viewmodel.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.hilt.navigation.HiltViewModelFactory

/**
 * Wraps the owner's default factory with the current context, or returns null when the owner
 * has no default factory.
 */
@Composable
fun createViewModelFactory(
    owner: ViewModelStoreOwner,
): ViewModelProvider.Factory? {

    // Only owners that expose a default factory can be wrapped. LocalContext.current is read here,
    // so this must be called during composition.
    val factory: ViewModelProvider.Factory? = if (owner is HasDefaultViewModelProviderFactory) {
        HiltViewModelFactory(
            LocalContext.current,
            owner.defaultViewModelProviderFactory
        )
    } else {
        null
    }

    return factory
}
