/*
 * Describes an error dialog: its visibility, its reason, string resource ids for the title,
 * message and buttons, and an optional literal message.
 */
package app.melvotec.state

import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.melvotec.MelvoTecErrors

/**
 * The default strings describe a sold-out share with explore and view-bet buttons.
 */
data class MelvoTecErrorState(
    val isVisible: Boolean = false,
    val reason: MelvoTecErrors = MelvoTecErrors.GENERIC_ERROR,
    @StringRes val errorTitle: Int = R.string.share_sold_out,
    @StringRes val errorMessage: Int = R.string.share_sold_out_text,
    val errorString: String? = null,
    @StringRes val primaryButtonLabel: Int = R.string.btn_explore,
    @StringRes val secondaryButtonLabel: Int? = R.string.btn_view_bet
)
