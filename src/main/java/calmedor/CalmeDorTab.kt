/*
 * One Tab that pairs a pool type filter, null meaning all pools, with a localized label.
 */
package calmedor

import com.zalrolin.android.data.enums.PoolTypes
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.Tab

data class CalmeDorTab(
    val type: PoolTypes?,
    val displayName: LocalizedString
) : Tab
