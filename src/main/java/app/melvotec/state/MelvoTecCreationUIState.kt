package app.melvotec.state

import app.melvotec.MelvoTecCreationUIData
import java.math.BigDecimal
import java.util.UUID

data class MelvoTecCreationUIState(
    val loading: Boolean = false,
    val launchLogin: Boolean = false,
    val launchFunding: Boolean = false,
    val melvoTecCreationData: MelvoTecCreationUIData? = null,
    val totalShares: Int = 2,
    val reservedShares: Int = 1,
    val melvoTecId: UUID? = null,
) {
    // Requires a positive bet total and a share count above the reserved ones but within the maximum.
    val hasAvailableShares: Boolean
        get() {
            // With no creation data, no shares are available.
            return melvoTecCreationData?.let { data ->
                val betTotal = data.betTotal
                // A missing, zero or negative bet total rules out sharing, whatever the share
                // counts are.
                if (betTotal == null || betTotal <= BigDecimal.ZERO) return false
                // With the defaults of 2 total and 1 reserved, this holds only when maxShares is
                // at least 2.
                reservedShares < totalShares && totalShares <= melvoTecCreationData.maxShares
            } ?: false
        }
}
