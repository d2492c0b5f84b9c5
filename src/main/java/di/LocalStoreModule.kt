/*
 * Opens the app's Room database as the DaoProvider for the dependency graph, built on the
 * application context so that the database holds no reference to a shorter-lived context; the
 * builder's options decide how schema changes and threading are handled.
 */
package di

import android.content.Context
import androidx.room.Room
import app.database.DaoProvider
import com.zalrolin.android.data.database.AppDatabase

/**
 * Provides the app's Room database, which is the DaoProvider every repository reads and writes
 * through.
 */
object LocalStoreModule {
    /**
     * Room creates the file under this name in the app's database directory, so renaming it opens
     * a new, empty database and leaves the old file in place.
     */
    const val DATABASE_NAME = "AppDatabase.db"

    /**
     * The database only caches what the API serves, so a schema version without a migration path
     * drops and re-creates the tables instead of failing to open. The DAOs' blocking calls (upsert's
     * getRowId) run from the callers' coroutines on the main thread, so main-thread queries are allowed.
     */
    @JvmStatic
    fun provide(module: ApplicationModule, context: Context): DaoProvider =
        Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
}
