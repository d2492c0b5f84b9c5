/*
 * Reports every dismissal of a Material snackbar to the race view model as a Compose Dismissed
 * result.
 */
package com.zalrolin.android.features.races.program.race

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import androidx.compose.material.SnackbarResult

class SnackbarDismissCallback(private val fragment: RaceFragment) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
  /**
   * The event code is ignored, so a swipe, a timeout and an action click all report Dismissed.
   */
  override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
    fragment.viewModel.onSnackbarDismissed(SnackbarResult.Dismissed)
  }
}
