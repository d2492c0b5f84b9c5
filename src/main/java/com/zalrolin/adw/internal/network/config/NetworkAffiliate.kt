/*
 * Lists the known affiliates with the numeric id, user-agent name and domain of each, and maps an
 * id back to its affiliate, with ZALROLIN as the default.
 */
package com.zalrolin.adw.internal.network.config

enum class NetworkAffiliate(val id: Int, val userAgentName: String, val domain: String) {
  ZALROLIN(2800, userAgentName = "ZalroLin", domain = "zalrolin.com"),
  BET_AMERICA(3000, userAgentName = "BetAmerica", domain = "horses.betamerica.com"),
  DRAFT_KINGS(6200, userAgentName = "DraftKings", domain = "dkhorse.com"),
  KEENELAND(4100, userAgentName = "Keeneland", domain = "keenelandselect.com"),
  OAKLAWN(1400, "Oaklawn", domain = "oaklawnanywhere.com"),
  ;

  companion object {
    /**
     * This one value is the default for both default() and the fromId fallback.
     */
    private val DEFAULT = ZALROLIN

    fun default(): NetworkAffiliate = DEFAULT

    /**
     * An unknown id falls back to the default instead of failing, so fromId(9999) returns
     * ZALROLIN.
     */
    fun fromId(affiliateId: Int): NetworkAffiliate =
      entries.firstOrNull { affiliate -> affiliate.id == affiliateId } ?: default()
  }
}
