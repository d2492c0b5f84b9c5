/*
 * Holds one account's profile and credential fields as non-null strings, built from a
 * MyAccountResponse by the companion factory. Each field defaults to an empty string, so a default
 * instance stands for an account with nothing filled in, and displayAccountNumber derives the
 * shown form of the number from accountNumber.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.network.models.MyAccountResponse
import com.zalrolin.android.utilities.nullIfBlank

data class MyAccountInfo(
    val accountNumber: String = "",
    val userName: String = "",
    val address1: String = "",
    val address2: String = "",
    val city: String = "",
    val state: String = "",
    val zip: String = "",
    val emailAddress: String = "",
    val cellPhone: String = "",
    val currentPassword: String = "",
    val password: String = "",
    val currentPin: String = "",
    val pin: String = ""
) {
    /**
     * A non-blank number gets a hash prefix, so "1234" shows as "#1234"; a blank or
     * whitespace-only number gives an empty string rather than a lone "#".
     */
    val displayAccountNumber: String
        get() = when {
            accountNumber.isBlank() -> ""
            else -> "#$accountNumber"
        }

    companion object {
        /**
         * Each response field goes through nullIfBlank, and any null result falls back to an empty
         * string, so every property of the built instance is non-null.
         */
        fun fromResponse(myAccountResponse: MyAccountResponse) = MyAccountInfo(
            accountNumber = nullIfBlank(myAccountResponse.accountNumber) ?: "",
            userName = nullIfBlank(myAccountResponse.username) ?: "",
            address1 = nullIfBlank(myAccountResponse.address1) ?: "",
            address2 = nullIfBlank(myAccountResponse.address2) ?: "",
            city = nullIfBlank(myAccountResponse.city) ?: "",
            state = nullIfBlank(myAccountResponse.state) ?: "",
            zip = nullIfBlank(myAccountResponse.zip) ?: "",
            emailAddress = nullIfBlank(myAccountResponse.email) ?: "",
            cellPhone = nullIfBlank(myAccountResponse.phone) ?: "",
            currentPassword = nullIfBlank(myAccountResponse.currentPassword) ?: "",
            password = nullIfBlank(myAccountResponse.password) ?: "",
            currentPin = nullIfBlank(myAccountResponse.currentPin) ?: "",
            pin = nullIfBlank(myAccountResponse.pin) ?: ""
        )
    }
}
