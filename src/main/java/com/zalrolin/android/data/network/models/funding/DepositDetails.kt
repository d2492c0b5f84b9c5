/*
 * Deposit status block; errorCode and status are non-null, while response and amount default to
 * null.
 */
package com.zalrolin.android.data.network.models.funding

data class DepositDetails(
    val errorCode: Int,
    val errorMessage: String?,
    val messageArgs: String?,
    val status: String,
    val response: String? = null,
    val amount: String? = null,
)
