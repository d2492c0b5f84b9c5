/*
 * Runs the block on a new AdwConfigBuilder and returns its checked build.
 */
package com.zalrolin.adw

public fun buildAdwConfig(block: AdwConfigBuilder.() -> Unit): AdwConfig {
    return AdwConfigBuilder()
        .apply(block)
        .build()
}
