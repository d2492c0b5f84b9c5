/*
 * Lets Room store BetTypes as its betCode string, null as null, and map stored codes back.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.zalrolin.android.data.enums.BetTypes

class BetTypeConverter {
    companion object {
        @TypeConverter
        fun toBetCode(value: BetTypes?): String? = value?.betCode

        @TypeConverter
        fun fromBetCode(value: String?): BetTypes? = BetTypes.fromString(value)
    }
}
