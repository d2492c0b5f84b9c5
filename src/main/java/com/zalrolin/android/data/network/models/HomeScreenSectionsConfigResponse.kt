package com.zalrolin.android.data.network.models

import H6.c_2

data class HomeScreenSectionsConfigResponse(
    @c_2("homepage_sections")
    val homeScreenSections: String?
)
