package com.zalrolin.android.features.funding.fundingMethod

import com.zalrolin.android.data.models.funding.FundingOption2

/**
 * Contract for a funding method's input form; setFormData is optional and does nothing by default.
 */
interface FundingMethodForm {
    var showReplaceForm: Boolean
    val hasTextInputs: Boolean
    val formData: Map<String, String>

    fun setFormData(data: FundingOption2) {}

    fun setFormUpdateListener(listener: FundingMethodFormUpdateListener)

    fun isFormValid(): Boolean
    fun validateForm()
}
