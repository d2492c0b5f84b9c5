/*
 * A Room database that can also be passed wherever a DaoProvider is expected.
 */
package com.zalrolin.android.data.database

import androidx.room.RoomDatabase
import app.database.DaoProvider

abstract class AppDatabase : RoomDatabase(), DaoProvider
