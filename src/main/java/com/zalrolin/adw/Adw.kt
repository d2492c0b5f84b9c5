/*
 * Lazily wires the SDK's network, storage and program modules from one AdwConfig and exposes the
 * race repository. A single process-wide instance is created by initialize and fetched with
 * requireInstance.
 */
package com.zalrolin.adw

import program.ProgramModule
import program.RaceRepository
import program.TracksRepository
import com.zalrolin.adw.internal.network.NetworkModule
import com.zalrolin.adw.internal.storage.StorageModule

/**
 * Class which holds all SDK resources. Initialized by calling Adw.initialize().
 */
public class Adw(
    private val config: AdwConfig,
) {

    private val networkModule by lazy {
        NetworkModule(config.networkConfig)
    }

    private val storageModule by lazy {
        StorageModule(config.storageConfig)
    }

    /**
     * First access builds both the network and the storage module, since the program module needs
     * the API and the database.
     */
    private val programModule by lazy {
        ProgramModule(networkModule.api, storageModule.getDatabase())
    }

    private val tracksRepository by lazy {
        TracksRepository(networkModule.api.tracksApi, storageModule.getDatabase())
    }

    /**
     * The repository to fetch and retrieve races.
     */
    public val raceRepository: RaceRepository by lazy {
        programModule.raceRepository()
    }

    public companion object {
        private var instance: Adw? = null

        public fun requireInstance(): Adw {
            return checkNotNull(instance) {
                "ExampleSdk has not been initialized."
            }
        }

        /**
         * Each call replaces any earlier instance; until the first call, requireInstance throws
         * IllegalStateException.
         */
        public fun initialize(adwConfig: AdwConfig) {
            instance = Adw(
                adwConfig
            )
        }
    }
}
