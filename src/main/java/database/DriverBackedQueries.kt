/*
 * Abstract base class that keeps a SqlDriver in a private property.
 */
package database

import db.driver.SqlDriver

abstract class DriverBackedQueries(private val driver: SqlDriver)
