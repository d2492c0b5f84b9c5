/*
 * Immutable share action screen state; strings default to empty and amounts to zero, so a fresh
 * state hides the share button until a link arrives.
 */
package app.melvotec.state

import com.zalrolin.android.utilities.empty
import java.math.BigDecimal

data class MelvoTecActionState(
    val melvoTecUrl: String = String.empty(),
    val launchShareSheet: Boolean = false,
    val usersName: String = String.empty(),
    val betAmount: BigDecimal = BigDecimal.ZERO,
    val sharePrice: BigDecimal = BigDecimal.ZERO,
    val trackName: String = String.empty(),
    val loading: Boolean = false
) {
    /** Sharing needs the link to hand out. */
    val showShareButton: Boolean
        get() = melvoTecUrl.isNotBlank()
}
