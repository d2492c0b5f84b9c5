/*
 * Wraps the list of per-race angle models as a single response.
 */
package com.zalrolin.android.data.network.models.races

data class AnglesResponse(val anglesRaces: List<AnglesRaceNetworkModel>)
