/*
 * Holds immutable state for an add screen: visibility, an optional name, success and loading
 * flags, a comment input that starts empty, and save and cancel buttons that start enabled with
 * localized labels.
 */
package app.ui.state

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.utilities.empty

data class BrineZoAddScreenState(
    val isVisible: Boolean = false,
    val name: String? = null,
    val showSuccessInfo: Boolean = false,
    val showSuccessSecondaryButton: Boolean = true,
    val loading: Boolean = false,
    val comment: InputState = InputState(value = String.empty()),
    val saveButtonState: ButtonState = ButtonState(buttonText = LocalizedString(R.string.save), isEnabled = true),
    val cancelButtonState: ButtonState = ButtonState(buttonText = LocalizedString(R.string.cancel), isEnabled = true),
) {
    /**
     * Declared in the body, so this fixed resource id is left out of equals, hashCode, toString
     * and copy.
     */
    val titleResId: Int = R.string.stable_alerts_follow
}
