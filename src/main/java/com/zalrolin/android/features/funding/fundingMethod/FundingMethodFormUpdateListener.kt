package com.zalrolin.android.features.funding.fundingMethod

import androidx.appcompat.app.AppCompatDialogFragment

interface FundingMethodFormUpdateListener {
    /**
     * Called on every field change with the full current form; the ACH form always passes true as
     * validity.
     */
    fun onInputUpdated(key: String, formData: Map<String, String>, returnExpireDate: Boolean)
    fun onShowDialog(dialog: AppCompatDialogFragment) // Callback for showing a dialog
    fun onPermanentError(message: String) {} // Callback for when a permanent error occurs
}
