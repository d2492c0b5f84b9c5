/*
 * Holds a registration prospect as a serializable record that is filled in step by step. It starts
 * empty or from an SSO response, and each registration step's values are then merged through copy,
 * which replaces only that step's fields and keeps all the others. Steps can therefore be applied
 * in any order. Inputs that fail validation become empty strings.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.network.models.login.sso.SSOProspectResponse
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.ui.common.forms.state.InputState
import app.registration.steps.AccountStepValues
import app.registration.steps.AddressStepValues
import app.registration.steps.ContactStepValues
import java.io.Serializable

data class Prospect(
    val id: String = String.empty(),
    val camId: Long = 0,
    val firstName: String = String.empty(),
    val lastName: String = String.empty(),
    val email: String = String.empty(),
    val address1: String = String.empty(),
    val address2: String = String.empty(),
    val city: String = String.empty(),
    val state: String = String.empty(),
    val zip: String = String.empty(),
    val zipCode: String = String.empty(),
    val dob: String = String.empty(),
    val phone: String = String.empty(),
    val userName: String = String.empty(),
    val password: String = String.empty(),
    val ssn: String = String.empty(),
    val offerCode: String = String.empty(),
): Serializable {
    companion object {
        /**
         * A null response gives an all-default Prospect. Otherwise each null field becomes empty,
         * and fields the response does not supply (id, camId, zip, phone and others) keep their
         * defaults.
         */
        fun fromSsoResponse(response: SSOProspectResponse?): Prospect {
            return if (response != null) {
                Prospect(
                    firstName = response.firstName ?: String.empty(),
                    lastName = response.lastName ?: String.empty(),
                    email = response.email ?: String.empty(),
                    address1 = response.address1 ?: String.empty(),
                    address2 = response.address2 ?: String.empty(),
                    city = response.city ?: String.empty(),
                    state = response.state ?: String.empty(),
                    zipCode = response.zipCode ?: String.empty()
                )
            } else {
                Prospect()
            }
        }
    }

    // Uses the field's value only when it is valid, otherwise an empty string.
    private fun validValueOrEmpty(field: InputState): String {
        return if (field.isValid) field.value else String.empty()
    }

    /**
     * The offer code is copied whether or not it is valid, so unvalidated text is kept.
     */
    fun withPersonalValues(values: ContactStepValues): Prospect {
        return this.copy(
            firstName = validValueOrEmpty(values.firstName),
            lastName = validValueOrEmpty(values.lastName),
            email = validValueOrEmpty(values.email),
            offerCode = values.offerCode.value
        )
    }

    /**
     * Applying this step again with an invalid field clears any value stored before. For example,
     * an invalid password replaces an earlier valid one with empty.
     */
    fun withCredentials(values: AccountStepValues): Prospect {
        return this.copy(
            userName = validValueOrEmpty(values.username),
            password = validValueOrEmpty(values.password),
            dob = validValueOrEmpty(values.dateOfBirth),
            ssn = validValueOrEmpty(values.ssn),
            phone = validValueOrEmpty(values.phone),
        )
    }

    /**
     * Only the second address line is taken without a validity check. The zip code goes into zip,
     * while fromSsoResponse fills zipCode, so the two never overwrite each other.
     */
    fun withAddress(values: AddressStepValues): Prospect {
        return this.copy(
            address1 = validValueOrEmpty(values.address1),
            address2 = values.address2.value,
            zip = validValueOrEmpty(values.zipCode),
            city = validValueOrEmpty(values.city),
            state = validValueOrEmpty(values.state)
        )
    }
}
