/*
 * Checks values derived from Gson-parsed response models: the state and zip code taken from
 * geocoding results, whether odds count as live, and password rules read through a suspending
 * fromJson.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.Gson
import com.zalrolin.android.data.enums.UnitedStates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test

class ResponseModelsTest {
    private val gson = Gson()

    @Test
    fun geocodingReadsStateAndZipFromSnakeCaseComponents() {
        val json = """{"results":[{"address_components":[
            {"long_name":"Louisville","short_name":"Louisville","types":["locality"]},
            {"long_name":"Kentucky","short_name":"ky","types":["administrative_area_level_1","political"]},
            {"long_name":"40208","short_name":"40208","types":["postal_code"]}]}]}"""
        val response = gson.fromJson(json, GeocodingApiResponse::class.java)

        // The component typed administrative_area_level_1 yields KENTUCKY even though its short
        // name is lowercase, and the one typed postal_code yields the zip code.
        assertEquals(UnitedStates.KENTUCKY, response.getState())
        assertEquals("40208", response.getZipCode())
    }

    @Test
    fun liveOddsIgnoreDefaultAndScratchedText() {
        // Builds a two-entry odds response whose first entry is scratched ("SCR") and whose second
        // entry takes the argument as its text odds.
        fun parse(odds: String) = gson.fromJson(
            """{"winOddsEntries":[{"ProgramNumber":"1","NumOdds":"0","TextOdds":"SCR"},
               {"ProgramNumber":"2","NumOdds":"0","TextOdds":"$odds"}]}""",
            OddsChangesResponse::class.java
        )

        // A scratch plus "99" counts as no live odds. " 5/2 " does count as live, despite its
        // surrounding spaces.
        assertFalse(parse("99").hasLiveOdds)
        assertTrue(parse(" 5/2 ").hasLiveOdds)
    }

    @Test
    fun passwordRulesWithoutItemsGiveAnEmptyList() = runBlocking {
        // JSON without listItems must still give an empty list, not null.
        val rules = PasswordRulesListResponse.fromJson("""{"listHeader":"Your password needs"}""")
        assertEquals("Your password needs", rules.listHeader)
        assertEquals(emptyList<PasswordMatchGroup>(), rules.listItems)
    }
}
