package app.melvotec

class ShareSheetActions(
	val primaryAction: () -> Unit = {
		// No-op: Default action when no primary action is implemented
	},
	val secondaryAction: () -> Unit = {
		// No-op: Default action when no secondary action is implemented
	}
) {
	// One shared instance whose actions both do nothing.
	companion object {
		val Default = ShareSheetActions()
	}
}
