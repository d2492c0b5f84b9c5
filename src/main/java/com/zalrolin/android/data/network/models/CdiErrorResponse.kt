/*
 * Maps an error body keyed UTS, Error and ErrorCode into an IErrorResponse, nesting the
 * description in CdiErrorData.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class CdiErrorResponse(
    @SerializedName("UTS") val timestamp: String,
    @SerializedName("Error") val error: CdiErrorData,
    @SerializedName("ErrorCode") val errorCode: Int
) : IErrorResponse
