/*
 * Opens an SQLite helper over the app's context for a named database at the given version.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Supplies the SDK's database from the app's own storage.
 */
class ApplicationStorageProvider(private val context: Context) {
    /**
     * The database file is created on first use at the given schema version.
     */
    fun supply(schema: Int, name: String): SQLiteOpenHelper =
        object : SQLiteOpenHelper(context, name, null, schema) {
            // Creates no tables, so a new database file starts empty.
            override fun onCreate(db: SQLiteDatabase) {}

            // Ignores version changes and leaves existing tables and rows as they were.
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
}
