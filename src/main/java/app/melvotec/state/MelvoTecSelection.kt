package app.melvotec.state

import com.zalrolin.android.utilities.empty

/**
 * One share-count field of a bet share form: the text as typed, whether it has focus, and the
 * message of the rule it breaks (blank while it breaks none).
 */
data class MelvoTecSelection(
    val shareText: String = String.empty(),
    val isFocused: Boolean = false,
    val errorMessage: String = String.empty(),
)
