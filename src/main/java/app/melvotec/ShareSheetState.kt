package app.melvotec

/**
 * Holder for sheet state configuration
 */
class ShareSheetState(
	val onOkClicked: () -> Unit = {
		// No-op: Default OK action when no callback is provided
	},
	val onViewRaceProgramClick: () -> Unit = {
		// No-op: Default race program click handler when no callback provided
	},
	val showViewRaceButton: Boolean = true,
	val onShareBetClicked: () -> Unit = {
		// No-op: Default share action when no callback is provided
	},
	val onShareSheetClosed: () -> Unit = {
		// No-op: Default close action when no callback is provided
	},
) {
	// Shared instance where every callback does nothing and the view-race button is shown.
	companion object {
		val Default = ShareSheetState()
	}
}
