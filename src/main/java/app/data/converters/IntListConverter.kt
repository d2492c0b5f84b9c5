/*
 * Lets Room store an Int list as one semicolon-joined string, e.g. [3, 14] becomes "3;14".
 */
package app.data.converters

import androidx.room.TypeConverter
import com.zalrolin.android.utilities.empty

class IntListConverter {
    companion object {
        @TypeConverter
        fun toSemicolonString(list: List<Int>?): String =
            list?.joinToString(separator = ";") { it.toString() }
                ?: String.empty()

        /**
         * Non-numeric pieces are dropped, so "3;x" reads back as [3].
         */
        @TypeConverter
        fun fromSemicolonString(string: String?): List<Int> =
            string?.split(";")?.mapNotNull { it.toIntOrNull() } ?: emptyList()
    }
}
