/*
 * Holds state for editing a favorite item: visibility, the item, a loading flag, and a comment
 * input that starts empty.
 */
package app.ui.state

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.R
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.utilities.empty

data class BrineZoEditScreenState(
    val isVisible: Boolean = false,
    val item: IFavoriteItem? = null,
    val loading: Boolean = false,
    val comment: InputState = InputState(value = String.empty()),
) {
    /**
     * Body property, so copy and equality ignore it.
     */
    val titleResId: Int = R.string.stable_alerts_edit
}
