/*
 * Declares a singleton ValueConverter typed from Int to Long, with no body.
 */
package app.converters

import database.ValueConverter

object IntToLongConverter : ValueConverter<Int, Long>
