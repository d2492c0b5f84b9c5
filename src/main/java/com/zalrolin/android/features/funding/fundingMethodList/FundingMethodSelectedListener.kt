/*
 * Callback for a chosen funding method, either to use it or to replace it.
 */
package com.zalrolin.android.features.funding.fundingMethodList

import com.zalrolin.android.data.models.funding.FundingMethod

interface FundingMethodSelectedListener {
    fun onReplace(fundingMethod: FundingMethod)
    fun onSelected(fundingMethod: FundingMethod)
}
