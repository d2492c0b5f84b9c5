package app.melvotec.state

import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString

/**
 * Success dialog state with an optional localized subtitle and a nested share action state.
 */
data class MelvoTecSuccessState(
    val isVisible: Boolean = false,
    val subTitle: LocalizedString? = null,
    val melvoTecActionState: MelvoTecActionState = MelvoTecActionState()
) {
    /**
     * Declared in the body, so copy and equals ignore it.
     */
    @StringRes
    val resId: Int = R.string.success_message
}
