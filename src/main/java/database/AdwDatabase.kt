package database

import android.database.sqlite.SQLiteOpenHelper

/**
 * The SDK's own database, opened through the driver the app's storage provider supplies.
 */
class AdwDatabase(val driver: SQLiteOpenHelper)
