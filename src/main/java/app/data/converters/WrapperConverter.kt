/*
 * Lets Room store an Odds column as text, wrapping the string and unwrapping through toString.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.zalrolin.android.utilities.Odds

class WrapperConverter {
    companion object {
        @TypeConverter
        fun wrap(value: String) = Odds(value)

        @TypeConverter
        fun unwrap(value: Odds) = value.toString()
    }
}
