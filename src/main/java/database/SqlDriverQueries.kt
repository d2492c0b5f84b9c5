/*
 * Abstract class that hands its SqlDriver straight up to DriverBackedQueries.
 */
package database

import db.driver.SqlDriver

abstract class SqlDriverQueries(
    driver: SqlDriver
) : DriverBackedQueries(driver)
