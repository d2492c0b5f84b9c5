/*
 * Empty ViewModel that only keeps the FundingRepository passed to its constructor.
 */
package com.zalrolin.android.features.funding

import androidx.lifecycle.ViewModel
import com.zalrolin.android.data.repositories.FundingRepository

class FundingActivityViewModel(private val fundingRepo: FundingRepository) : ViewModel()
