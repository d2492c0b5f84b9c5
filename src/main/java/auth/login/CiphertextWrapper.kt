/*
 * Holds a ciphertext byte array and an initialization vector byte array as one value. The
 * companion fromJson rebuilds it with Gson, and the toJson extension writes it with Gson, so both
 * directions use Gson's default mapping of these two property names.
 */
package auth.login

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Arrays

public class CiphertextWrapper {
    public val ciphertext: ByteArray

    public val initializationVector: ByteArray

    public constructor(ciphertext: ByteArray, initializationVector: ByteArray) {
        this.ciphertext = ciphertext
        this.initializationVector = initializationVector
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CiphertextWrapper) return false

        // ByteArray equality here compares references, not contents
        var temp: ByteArray
        temp = ciphertext
        val otherTemp: ByteArray = other.ciphertext
        if (temp != otherTemp) return false

        temp = initializationVector
        val otherTemp2: ByteArray = other.initializationVector
        if (temp != otherTemp2) return false

        return true
    }

    /**
     * Folds the content hash of each array with multiplier 31, so the result is 31 *
     * hash(ciphertext) + hash(initializationVector); for example, content hashes 2 and 5 give 67.
     */
    public override fun hashCode(): Int {
        var ret: Int = 0

        var temp: ByteArray
        temp = ciphertext
        ret = 31 * ret + temp.contentHashCode()

        temp = initializationVector
        ret = 31 * ret + temp.contentHashCode()

        return ret
    }

    /**
     * Arrays.toString prints the elements, such as [1, 2], instead of the array identity.
     */
    public override fun toString(): String {
        return "CiphertextWrapper(ciphertext=" + Arrays.toString(ciphertext) + ", initializationVector=" + Arrays.toString(
            initializationVector
        ) + ")"
    }

    public companion object {
        /**
         * Malformed JSON makes Gson throw JsonSyntaxException.
         */
        @Throws(JsonSyntaxException::class)
        public fun fromJson(json: String): CiphertextWrapper {
            return Gson().fromJson(json, CiphertextWrapper::class.java)
        }
    }
}
