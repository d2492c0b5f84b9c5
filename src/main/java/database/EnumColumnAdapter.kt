/*
 * Implements ColumnAdapter pairing an enum type T with String, and holds that enum's values array.
 */
package database

class EnumColumnAdapter<T : Enum<T>>(
    private val enumValues: Array<T>
) : ColumnAdapter<T, String>
