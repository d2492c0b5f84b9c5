/*
 * Supplies a fixed sample config whose products are a comma-separated string of four codes;
 * JvmName fixes the Java facade class name.
 */
@file:JvmName("AvailableDocsSingleRaceConfigResponseKt")

package com.zalrolin.android.data.network.models.availabledocs

val mockSingleRaceConfigResponse: AvailableDocsSingleRaceConfigResponse =
    AvailableDocsSingleRaceConfigResponse("uwc,uwb,tbs,ppp")
