/*
 * Hosts Jetpack Compose content in a bottom sheet; onCreateView returns a new ComposeView that
 * renders the subclass's ScreenContent.
 */
package com.zalrolin.android.components.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class ComposeBottomSheetDialogFragment : BottomSheetDialogFragment() {

	@Composable
	abstract fun ScreenContent()

	private fun createComposeView() : ComposeView {
		return ComposeView(requireContext()).apply {
			// Disposes the composition when the view tree's lifecycle is destroyed, so a recreated
			// view starts a fresh composition.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				ScreenContent()
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return createComposeView()
	}
}
