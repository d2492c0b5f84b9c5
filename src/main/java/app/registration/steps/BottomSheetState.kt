/*
 * Describes a registration bottom sheet: whether it shows, plus an optional subtitle and type, all
 * unset by default.
 */
package app.registration.steps

import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.auth.registration.models.RegBottomSheetTypes

data class BottomSheetState(
    val show: Boolean = false,
    val subtitle: LocalizedString? = null,
    val type: RegBottomSheetTypes? = null
)
