package properties

private const val propertyPrefix = "io.ktor.utils.io."

/**
 * Returns defaultValue when the property is unset or not a valid Int.
 */
internal fun readIntProperty(name: String, defaultValue: Int): Int = try {
    System.getProperty(propertyPrefix + name)?.toIntOrNull() ?: defaultValue
} catch (e: SecurityException) {
    // Reading the property is not permitted, so fall back to the default value.
    defaultValue
}
