/*
 * Holds info screen state: a show flag that is off by default, and an optional localized title,
 * subtitle, message and result status, all null by default.
 */
package app.ui.state

import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.brinezo.state.BrineZoResultStatus

data class BrineZoInfoScreenState(
    val showInfoScreen: Boolean = false,
    val title: LocalizedString? = null,
    val subTitle: LocalizedString? = null,
    val message: LocalizedString? = null,
    val resultStatus: BrineZoResultStatus? = null,
)
