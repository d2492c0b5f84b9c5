package com.zalrolin.android.data.network.models

import H6.c_2

data class MFARememberMeConfigResponse(
    @c_2("mfa_remember_me_expire")
    val daysToFetch: Int
)
