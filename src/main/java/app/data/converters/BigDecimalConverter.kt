/*
 * Lets Room store BigDecimal values as text: writing goes through toPlainText and reading parses
 * with MoneyUtils.parseCurrency.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.toPlainText
import java.math.BigDecimal

class BigDecimalConverter {
    companion object {
        @TypeConverter
        fun fromString(value: String?): BigDecimal? = MoneyUtils.parseCurrency(value)

        @TypeConverter
        fun toText(value: BigDecimal?): String? = value.toPlainText()
    }
}
