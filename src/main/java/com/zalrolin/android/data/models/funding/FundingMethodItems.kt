package com.zalrolin.android.data.models.funding

import com.zalrolin.android.R
import com.zalrolin.android.features.funding.fundingMethodList.FundingMethodHeader
import com.zalrolin.android.features.funding.fundingMethodList.FundingMethodListItem

/**
 * Takes the full list of options and, depending on their sections (FundingMethodSection),
 * returns either a plain list of items or a flattened list of "Header"…"Item" entries.
 */
fun List<FundingMethod>.buildFundingMethodItems(): List<FundingMethodListItem> {
    // Count the distinct section headers
    val distinctSections = this.map { it.sectionHeader }.toSet().size
    // A flat list is used only when all options share one header that is not UPPERCASE_EMPTY;
    // several headers, or only empty ones, give the grouped layout.
    val useZeOldWay = distinctSections <= 1 && !this.all { it.sectionHeader == R.string.UPPERCASE_EMPTY }
    if (useZeOldWay) {
        return this.map { FundingMethodListItem.Item(it) }
    } else {
        val out = mutableListOf<FundingMethodListItem>()
        // groupBy keeps the order in which each header first appears, so sections follow the order
        // of the input list.
        this.groupBy { it.sectionHeader }
            .forEach { (header, secItems) ->
                // Add header once
                out += FundingMethodListItem.Header(FundingMethodHeader(header))
                // Add each item in that section
                out += secItems.map { FundingMethodListItem.Item(it) }
            }
        return out
    }
}
