/*
 * Lists the runner stats tabs, from horse through driver, each labelled by a string resource ID.
 */
package com.zalrolin.android.ui.races.dalteria.enums

import com.zalrolin.android.R
import com.zalrolin.android.ui.common.Tab

enum class RunnerStatsTabs(val displayName: Int) : Tab {
    HORSE(R.string.horse),
    SIRE(R.string.sire),
    DAM(R.string.dam),
    JOCKEY(R.string.jockey),
    TRAINER(R.string.trainer),
    DRIVER(R.string.driver),
}
