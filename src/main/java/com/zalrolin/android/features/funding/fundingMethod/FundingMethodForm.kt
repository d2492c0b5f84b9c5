/*
 * Contract for a funding-method input form. It exposes its entries as a string map, reports
 * updates to a listener and validates itself.
 */
package com.zalrolin.android.features.funding.fundingMethod

import com.zalrolin.android.data.models.funding.FundingMethod

interface FundingMethodForm {
    var showReplaceForm: Boolean
    val hasTextInputs: Boolean
    val formData: Map<String, String>

    /**
     * The default prefill does nothing, so implementers override it only if needed.
     */
    fun setFormData(data: FundingMethod) {}

    fun setFormUpdateListener(listener: FundingMethodFormUpdateListener)

    fun isFormValid(): Boolean
    fun validateForm()
}
