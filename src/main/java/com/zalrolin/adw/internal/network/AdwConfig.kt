package com.zalrolin.adw.internal.network

/**
 * Filled in by the AdwApiPlugin install block; unset fields keep these defaults.
 */
internal class AdwConfig {
    /**
     * Affiliate id, sent as the `affid` query param.
     */
    var affid: Int = 0

    /**
     * Platform the API data is requested for. Will be passed upper-cased as the `platform` query param.
     *
     * @default "Unknown"
     */
    var platform: String = "Unknown"
}
