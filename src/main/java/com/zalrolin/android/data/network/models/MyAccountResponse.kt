package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to its JSON key by @SerializedName, so renaming a property leaves the key intact.
 * The fields the account screen reads are text (a numeric account number is read as its digits);
 * the Any fields accept whatever JSON type the server sends.
 */
data class MyAccountResponse(
    @SerializedName("accountNumber")
    val accountNumber: String?,
    @SerializedName("address1")
    val address1: String,
    @SerializedName("address2")
    val address2: String?,
    @SerializedName("affId")
    val affId: Any,
    @SerializedName("camId")
    val camId: Long,
    @SerializedName("city")
    val city: String,
    @SerializedName("currentPassword")
    val currentPassword: String?,
    @SerializedName("currentPin")
    val currentPin: String?,
    @SerializedName("email")
    val email: String,
    @SerializedName("error")
    val error: Any,
    @SerializedName("hostName")
    val hostName: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("password")
    val password: String?,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("pin")
    val pin: String?,
    @SerializedName("state")
    val state: String,
    @SerializedName("token")
    val token: Any,
    @SerializedName("username")
    val username: String,
    @SerializedName("zip")
    val zip: String
)
