/*
 * Sealed list entries: a method row or a header. Each one carries the layout resource the adapter
 * inflates for it.
 */
package com.zalrolin.android.features.funding.fundingMethodList

import com.zalrolin.android.R
import com.zalrolin.android.data.models.funding.FundingMethod

sealed class FundingMethodListItem(
               val layout: Int) {

    data class Item(val fundingMethod: FundingMethod) : FundingMethodListItem(R.layout.funding_method_view)
    data class Header(val header: FundingMethodHeader) : FundingMethodListItem(R.layout.funding_header_view)

}
