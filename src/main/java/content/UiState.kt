package content

import androidx.annotation.StringRes

/**
 * What the terms screen shows: its title, the fetched terms text, an error text when there are none,
 * the loading flag and whether the navigation icon is a back arrow.
 */
data class UiState(
    @StringRes val titleRes: Int,
    val isLoading: Boolean = false,
    val showBackArrow: Boolean = false,
    val content: String = "",
    @StringRes val errorRes: Int? = null
)
