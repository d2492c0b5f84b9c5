package com.zalrolin.android.data.models

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.zalrolin.android.data.network.models.AuthenticateResponse
import com.zalrolin.android.utilities.empty

/**
 * Represents the User information we retrieve in the Authentication call that is used for maintaining
 * the current user state.
 *
 * @param firstName - The user's first name
 * @param lastName - The user's last name
 * @param email - The user's email
 * @param wagerGeoCheck - If the user's state requires a location check to place wagers
 * @param state - State code for the user
 * @param camId - The user's CAMID
 * @param hasFrozenWager - If the user is Frozen from placing wagers
 * @param rememberMeToken - The user's rememberMe token to access the api
 */
data class UserInfo(
        @SerializedName("firstName")
        val firstName: String,
        @SerializedName("lastName")
        val lastName: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("wagerGeoCheck")
        val wagerGeoCheck: Boolean,
        @SerializedName("state")
        val state: String,
        @SerializedName("camId")
        val camId: Long,
        @SerializedName("frozenWager")
        var hasFrozenWager: Boolean,
        @SerializedName("rememberMeToken")
        val rememberMeToken: String,
        var haveFetchedFavoriteTracks: Boolean = false,
        @SerializedName("loginMessage")
        var loginMessage: String = String.empty(),
) {
    /**
     * Methods used for JSON de/serialization
     */
    companion object {
        /**
         * Used as the log tag when a stored JSON string fails to parse.
         */
        private val TAG = UserInfo::class.java.simpleName

        /** De-Serialize a `UserInfo` object from the given JSON string.
         * Returns `null` if the JSON is missing, blank or cannot be parsed.
         */
        fun fromJson(json: String?): UserInfo? {
            var userInfo: UserInfo? = null
            // Null, empty and whitespace-only input skip parsing entirely, so all three give null
            // rather than an exception.
            if (!json.isNullOrBlank()) {
                // Only JsonSyntaxException is caught; it is logged and null is returned, and any
                // other exception Gson throws propagates to the caller.
                try {
                    // Gson fills fields by reflection, so a JSON object missing a non-null
                    // property such as "email" can still yield a UserInfo holding null in that
                    // field.
                    userInfo = Gson().fromJson<UserInfo>(json, UserInfo::class.java)
                } catch (e: JsonSyntaxException) {
                    Log.e(TAG, "Failed to Parse UserInfo from JSON", e)
                }
            }
            return userInfo
        }

        /**
         * Create a `UserInfo` object from the response received from the Authenticate call.
         * Returns `null` if the response has no camId.
         */
        fun fromAuthResponse(authResponse: AuthenticateResponse): UserInfo? =
                if (authResponse.camId != null) {
                    // Missing optional fields fall back to empty strings or false, so only camId
                    // decides whether a user exists. The rememberMe token is always empty here,
                    // because the authenticate response does not supply it.
                    UserInfo(
                            authResponse.firstName ?: String.empty(),
                            authResponse.lastName ?: String.empty(),
                            authResponse.email ?: String.empty(),
                            authResponse.wagerGeoCheck ?: false,
                            authResponse.state ?: String.empty(),
                            authResponse.camId,
                            authResponse.hasFrozenWager ?: false,
                            String.empty()
                    )
                } else null
    }

    /**
     * Serialize this `UserInfo` object to JSON
     */
    fun toJson(): String = Gson().toJson(this)
}
