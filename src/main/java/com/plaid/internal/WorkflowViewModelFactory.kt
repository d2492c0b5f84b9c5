package com.plaid.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that creates view models by passing the host component to the create function.
 */
internal class WorkflowViewModelFactory (
    private val createFunction: _e,
    private val paneHostComponent: u3_2
): ViewModelProvider.Factory {
    /**
     * The cast is unchecked: whatever createFunction returns is handed back as T, and a mismatch
     * only surfaces where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return createFunction(paneHostComponent) as T
    }
}
