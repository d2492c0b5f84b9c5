/*
 * Pairs a section's sort order with its header string resource, defaulting to UPPERCASE_EMPTY.
 */
package com.zalrolin.android.data.models.funding

import androidx.annotation.StringRes
import com.zalrolin.android.R

data class FundingMethodSection(val sectionOrder: Int, @StringRes val sectionHeader: Int  = R.string.UPPERCASE_EMPTY){


}
