package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.network.models.funding.FundingOption

class FundingRepository {

    // orders the given funding method first, the rest by display order
    class FundingOptionComparator(private val fundingMethod: FundingMethods) : Comparator<FundingOption> {
        override fun compare(left: FundingOption, right: FundingOption): Int {
            // The chosen method gets -1 and so sorts ahead of positive display orders. For
            // example, options with orders 1 and 2 where the second is the chosen method end up in
            // the order 2, 1.
            val leftLast = if (FundingMethods.fromId(left.fundId) == fundingMethod) -1 else left.displayOrder
            val rightLast = if (FundingMethods.fromId(right.fundId) == fundingMethod) -1 else right.displayOrder
            return compareValues(leftLast, rightLast)
        }
    }

}
