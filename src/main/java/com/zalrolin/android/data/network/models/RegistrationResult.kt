/*
 * Models a registration response parsed from JSON with Gson on a chosen dispatcher, and works out
 * from its credential and fail fields whether registration succeeded.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.Gson
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class RegistrationResult(
    val error: String = String.empty(),
    val username: String? = null,
    val password: String? = null,
    val camId: String? = null,
    val offerCode: String? = null,
    val offerType: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val failReason: String? = null,
    val failType: String? = null
) {
    /**
     * True only with non-blank credentials and no fail info: username "a", password "b", failType
     * "" gives true, but failType "registration-fail-soft" gives false.
     */
    val success: Boolean get() =
            !username.isNullOrBlank() &&
            !password.isNullOrBlank() &&
            failReason.isNullOrEmpty() &&
            failType.isNullOrEmpty()

    companion object {
        suspend fun fromJson(value: String?, dispatcher: CoroutineDispatcher = Dispatchers.Default): RegistrationResult? =
            withContext(dispatcher) {
                // A null input returns null without parsing.
                value?.let {
                    Gson().fromJson(value, RegistrationResult::class.java)
                }
            }
    }
}
