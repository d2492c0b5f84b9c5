package com.zalrolin.android.data.network.models

import H6.c_2

/**
 * Each property is bound to its JSON key by c_2, so renaming a property leaves the key intact.
 * Only accountNumber is nullable; the Any fields accept whatever JSON type the server sends.
 */
data class MyAccountResponse(
    @c_2("accountNumber")
    val accountNumber: Int?,
    @c_2("address1")
    val address1: String,
    @c_2("address2")
    val address2: Any,
    @c_2("affId")
    val affId: Any,
    @c_2("camId")
    val camId: Long,
    @c_2("city")
    val city: String,
    @c_2("currentPassword")
    val currentPassword: Any,
    @c_2("currentPin")
    val currentPin: Any,
    @c_2("email")
    val email: String,
    @c_2("error")
    val error: Any,
    @c_2("hostName")
    val hostName: Any,
    @c_2("message")
    val message: String,
    @c_2("password")
    val password: Any,
    @c_2("phone")
    val phone: String,
    @c_2("pin")
    val pin: Any,
    @c_2("state")
    val state: String,
    @c_2("token")
    val token: Any,
    @c_2("username")
    val username: String,
    @c_2("zip")
    val zip: String
)
