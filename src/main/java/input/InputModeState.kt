/*
 * Keeps the current InputMode in Compose state and exposes it read-only through ModeProvider, so
 * composables reading inputMode recompose after setInputMode replaces it.
 */
package input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class InputModeState(
    initialInputMode: InputMode,
    private val onRequestInputModeChange: (InputMode) -> Boolean,
) : ModeProvider {
    private val modeState: MutableState<InputMode> = mutableStateOf(initialInputMode)
    override val inputMode: InputMode get() = modeState.value

    fun setInputMode(mode: InputMode) {
        modeState.value = mode
    }
}
