/*
 * Response with an optional delete-account URL, which Gson reads from the delete_account_url key.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class DeleteAccountConfigResponse(
    @SerializedName("delete_account_url")
    val deleteAccountUrl: String?
)
