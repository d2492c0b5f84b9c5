/*
 * Turns UserCredentials into a JSON string with Gson, the reverse of fromJson.
 */
package auth.login

import com.google.gson.Gson

fun UserCredentials.toJson(): String =
    Gson().toJson(this)
