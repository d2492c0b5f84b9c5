package com.zalrolin.android.data.network

/**
 * The method is an Int code, not a name. Request parameters are left out of error logs unless
 * canLogRequestParams is set.
 */
class CdiRequestConfig(
    val apiEndpointName: String,
    val url: String,
    val method: Int,
    val authRequired: Boolean? = false,
    val passParamsAsJson: Boolean = false,
    val debug: Boolean = false,
    val enableBotProtection: Boolean = false,
    val excludeCdiParams: Boolean = false,
    val canLogRequestParams: Boolean = false,
    val acceptHeader: String = "application/json"
)
