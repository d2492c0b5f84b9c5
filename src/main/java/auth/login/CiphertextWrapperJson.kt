package auth.login

import com.google.gson.Gson

/**
 * Serializes this wrapper to a JSON [String].
 */
public fun CiphertextWrapper.toJson(): String {
    // The JSON keys are the property names, which fromJson reads back.
    return Gson().toJson(this)
}
