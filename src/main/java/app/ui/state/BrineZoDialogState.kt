/*
 * Describes a dialog about an optional favorite item, with optional localized title and text and
 * button label resource ids; only the negative label may be null.
 */
package app.ui.state

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.brinezo.IFavoriteItem

data class BrineZoDialogState(
    val isVisible: Boolean = false,
    val title: LocalizedString? = null,
    val text: LocalizedString? = null,
    val item: IFavoriteItem? = null,
    val positiveButtonText: Int = R.string.positive,
    val negativeButtonText: Int? = R.string.negative,
)
