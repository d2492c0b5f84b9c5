/*
 * SessionStore saves these by name, so renaming a constant stops a saved order from being read.
 */
package com.zalrolin.android.data.store

/**
 * How today's tracks are listed.
 */
enum class TrackSortOrder {
    BY_MTP,
    BY_NAME
}
