/*
 * Declares a singleton ValueConverter typed from Float to Double, with no body.
 */
package app.converters

import database.ValueConverter

object FloatToDoubleConverter : ValueConverter<Float, Double>
