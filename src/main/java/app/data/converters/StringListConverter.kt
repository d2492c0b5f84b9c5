/*
 * Lets Room store a string list as one string joined with ";;;", with a null list stored as null.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.zalrolin.android.utilities.cleanText

class StringListConverter {
    companion object {
        @TypeConverter
        fun joinWithDelimiter(list: List<String>?): String? {
            if (list == null) return null

            return list.filterNotNull().joinToString(";;;")
        }

        @TypeConverter
        fun splitToList(string: String?): List<String> {
            if (string == null) return emptyList()

            // Each piece goes through cleanText, and pieces that come back null or blank are
            // dropped.
            return string.split(";;;").mapNotNull { it.cleanText()?.ifBlank { null } }
        }
    }
}
