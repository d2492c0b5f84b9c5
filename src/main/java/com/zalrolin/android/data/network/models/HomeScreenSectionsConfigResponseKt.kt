/*
 * A fixed sample config that lists five home screen section ids in one comma-separated string.
 */
@file:JvmName("HomeScreenSectionsConfigResponseKt")

package com.zalrolin.android.data.network.models

val mockHomeScreenSectionsConfigResponse = HomeScreenSectionsConfigResponse(
    "favorite-tracks,featured-tracks,upcoming-races,carryovers,expert-picks"
)
