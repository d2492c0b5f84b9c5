package com.zalrolin.android.ui.brinezo

/**
 * Notifies the ViewModel that the view has been initialized.
 *
 * @param viewModel The ViewModel to initialize
 */
internal suspend fun initializeViewModel(viewModel: BrineZoViewModel) {
    // Suspends until the ViewModel finishes its initialization work.
    viewModel.onViewInitialized()
}
