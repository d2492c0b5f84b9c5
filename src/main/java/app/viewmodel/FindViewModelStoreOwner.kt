package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/**
 * Returns the [ViewModelStoreOwner] set on the current view tree, or `null` if there is none.
 */
@Composable
internal fun findViewTreeViewModelStoreOwner(): ViewModelStoreOwner? {
    // Walks up from the current View through its parents; returns null when no owner was set
    // anywhere on that path.
    return LocalView.current.findViewTreeViewModelStoreOwner()
}
