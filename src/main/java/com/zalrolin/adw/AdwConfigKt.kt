/*
 * Initializes Adw from an Android context: reads the app's package name and version, parses the
 * environment and build type strings, and builds an AdwConfig. Its storage uses the application
 * context and its network settings carry these values.
 */
@file:JvmName("AdwKt")

package com.zalrolin.adw

import android.content.Context
import android.os.Build
import com.zalrolin.adw.internal.network.config.NetworkBuildType
import com.zalrolin.adw.internal.network.config.NetworkEnvironment
import app.database.ApplicationStorageProvider

public fun Adw.Companion.initialize(
    context: Context,
    affiliateId: Int,
    environment: String,
    buildType: String
) {
    val packageName = context.packageName
    val packageInfo = context.packageManager.getPackageInfo(packageName, 0)

    // An unparseable environment or build type string stops initialization with
    // IllegalArgumentException before any instance is created.
    val networkEnvironment = NetworkEnvironment.parse(environment)
        ?: throw IllegalArgumentException("Could not parse a network environment from: $environment.")

    val networkBuildType = NetworkBuildType.parse(buildType)
        ?: throw IllegalArgumentException("Could not parse a build type from: $buildType")

    initialize(
        buildAdwConfig {
            storage {
                // The application context, not the caller's context, is wrapped in the storage
                // provider that becomes dbDriver.
                context.applicationContext
                    .let {
                        ApplicationStorageProvider(it)
                    }.also { dbDriver = it }
            }

            network {
                this.affiliateId = affiliateId
                applicationId = packageName
                versionName = packageInfo.versionName.orEmpty()
                versionCode = packageInfo.versionCode.toLong()
                this.environment = networkEnvironment
                platformVersion = Build.VERSION.RELEASE
                this.buildType = networkBuildType
            }
        }
    )
}
