package com.zalrolin.android.data.network.models

import H6.c_2

/**
 * The JSON key "delete_account_url" is mapped by annotation. The value may be null when no URL is
 * configured.
 */
data class DeleteAccountConfigResponse(
    @c_2("delete_account_url")
    val deleteAccountUrl: String?
)
