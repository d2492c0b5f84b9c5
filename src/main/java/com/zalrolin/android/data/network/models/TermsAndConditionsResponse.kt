/*
 * Holds terms text Gson reads from the "terms_and_conditions" key, or null if the key is absent.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class TermsAndConditionsResponse(
    @SerializedName("terms_and_conditions") val termsAndConditions: String?
)
