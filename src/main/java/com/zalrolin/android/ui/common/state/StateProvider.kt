package com.zalrolin.android.ui.common.state

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * Interface for a "provider," a class that is able to furnish a [UiState] to its clients.
 */
interface StateProvider {
	/**
	 * Exposed next to the state so clients can hook the provider into nested scrolling.
	 */
	val nestedScrollConnection: NestedScrollConnection
	val state: UiState
}
