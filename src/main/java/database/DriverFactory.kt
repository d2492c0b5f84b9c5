/*
 * Holds the version number of the SDK database's schema as a compile-time constant.
 */
package database

/**
 * The layout of the SDK's database: version 1, which holds no tables yet.
 */
object DriverFactory {
    const val schema = 1
}
