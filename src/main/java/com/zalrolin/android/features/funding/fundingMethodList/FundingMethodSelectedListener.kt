package com.zalrolin.android.features.funding.fundingMethodList

import com.zalrolin.android.data.models.funding.FundingOption2

/**
 * Replace and select are separate callbacks so a caller can confirm a replacement before acting on
 * it.
 */
interface FundingMethodSelectedListener {
    fun onReplace(fundingMethod: FundingOption2)
    fun onSelected(fundingMethod: FundingOption2)
}
