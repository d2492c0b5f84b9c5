package app.melvotec.state

import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.MelvoTecDetails

data class MelvoTecInviteUIState(
    val melvoTecDetails: MelvoTecDetails? = null,
    val loading: Boolean = false,
    val showStateIsBlockedInfo: Boolean = false
) {
    /**
     * Computed once when the state is built, so a later toggle change only shows up in a new copy.
     */
    val joinDisabled: Boolean =
        melvoTecDetails == null || !melvoTecDetails.isBettable || showStateIsBlockedInfo
                || !FeatureToggles.MELVOTEC_JOIN.enabled

    /**
     * Only an uncancelled share with shares left can be joined, and only inside the MTP
     * window.
     */
    val canJoin: Boolean = melvoTecDetails != null
            && melvoTecDetails.isWithinMtpWindow
            && !showStateIsBlockedInfo
            && FeatureToggles.MELVOTEC_JOIN.enabled
            && melvoTecDetails.availableShares > 0 && !melvoTecDetails.isCancelled
}
