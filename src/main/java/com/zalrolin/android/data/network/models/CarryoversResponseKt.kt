package com.zalrolin.android.data.network.models
