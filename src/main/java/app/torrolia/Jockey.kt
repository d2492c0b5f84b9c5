/*
 * Holds a jockey's name parts and derives two display forms: a first initial with the surname, and
 * a full name that leaves out a blank middle name.
 */
package app.torrolia

import com.zalrolin.android.utilities.empty

data class Jockey(val id: Long,
             val firstName: String,
             val middleName: String,
             val lastName: String,
             val lastFirst: String) {

    /**
     * Computed once, when the object is built. For example, "John" and "Smith" give "J. Smith".
     */
    val initialName = buildString {
        append(firstName.firstOrNull() ?: String.empty())
        append(". ")
        append(lastName)
    }

    val fullName: String
        get() = when (middleName.isBlank()) {
            true -> "${firstName} ${lastName}"
            else -> "${firstName} ${middleName} ${lastName}"
        }
}
