/*
 * Holds a username and password pair and builds one from JSON text with Gson.
 */
package auth.login

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

data class UserCredentials(
    val username: String,
    val password: String,
) {
    companion object {
        /**
         * Malformed JSON makes Gson throw JsonSyntaxException.
         */
        @Throws(JsonSyntaxException::class)
        fun fromJson(jsonString: String): UserCredentials =
            Gson().fromJson(jsonString, UserCredentials::class.java)
    }
}
