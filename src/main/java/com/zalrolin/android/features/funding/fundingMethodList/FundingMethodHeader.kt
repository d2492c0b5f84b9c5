/*
 * Wraps the Int that identifies a list header's text.
 */
package com.zalrolin.android.features.funding.fundingMethodList

data class FundingMethodHeader(val headerText: Int)
