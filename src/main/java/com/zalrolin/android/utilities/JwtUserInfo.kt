/*
 * Holds user fields that Gson fills in from the token claim, with identity defined by camId alone.
 */
package com.zalrolin.android.utilities

class JwtUserInfo {
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var email: String
    private lateinit var camId: String
    private var needsLocationForWager = false
    private lateinit var stateCode: String

    fun getCamId() = camId

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is JwtUserInfo -> false
        else -> camId == other.camId
    }

    override fun hashCode() = camId.hashCode()

    /**
     * Throws if any lateinit field was absent from the JSON, since reading an unset lateinit
     * property fails.
     */
    override fun toString() = "JwtUserInfo(firstName=$firstName, lastName=$lastName, email=$email, " +
            "camId=$camId, needsLocationForWager=$needsLocationForWager, stateCode=$stateCode)"
}
