/*
 * Holds a visibility flag and error text. The defaults are hidden and String.empty().
 */
package auth.login

import com.zalrolin.android.utilities.empty

data class LocationProhibitedState(
    val isVisible: Boolean = false,
    val errorText: String = String.empty()
)
