/*
 * Holds a trainer's name parts and builds display names from them.
 */
package app.torrolia

import com.zalrolin.android.utilities.defaultString

data class Trainer (val id: Long,
               val firstName: String,
               val middleName: String,
               val lastName: String,
               val lastFirst: String) {
    /**
     * Computed once, so firstName "Ann" and lastName "Lee" give "A. Lee".
     */
    val initialName: String = "${firstName.firstOrNull() ?: String.defaultString()}. $lastName"

    val fullName: String
        get() {
            // A blank middle name is left out.
            return if (middleName.isNotBlank())
                "$firstName $middleName $lastName"
            else
                "$firstName $lastName"
        }
}
