package stubs.backend

import java.math.BigDecimal
import java.math.RoundingMode

// Money in and out (bank, card, PayPal, PayNearMe, Plaid), offers and rewards.

private fun option(s: State, code: String) = s.seed.fundingOptions.firstOrNull { it["fundCode"] == code } ?: throw ApiError(404, 404, "No funding method $code")
private fun limit(o: Map<String, Any?>, key: String) = BigDecimal(o[key].toString())

/** A DepositDetails body: errorCode 0 and the new balance in messageArgs when it went through. */
private fun details(u: User, amount: BigDecimal, code: Int = 0, message: String? = null, response: String = "APPROVAL") = mapOf(
    "errorCode" to code, "status" to if (code == 0) "success" else "failure", "errorMessage" to message, "response" to response, "amount" to Money.plain(amount),
    "messageArgs" to Backend.gson.toJson(mapOf("amount" to Money.plain(amount), "balanceAmount" to Money.plain(u.balance))))

private fun move(c: Call, code: String, amount: BigDecimal, deposit: Boolean, title: String): Map<String, Any?> {
    val u = c.user
    val o = option(c.state, code)
    if (deposit && o["enabled"] == false) return details(u, amount, 6, "$title is not available")
    if (amount < limit(o, "minTransactionAmount")) return details(u, amount, 1, "The amount is below the minimum of ${Money.fmt(limit(o, "minTransactionAmount"))}")
    if (deposit && amount > limit(o, "maxDeposit")) return details(u, amount, 2, "The amount is above the maximum of ${Money.fmt(limit(o, "maxDeposit"))}")
    if (!deposit && amount > u.balance) return details(u, amount, 3, "The amount is more than the available balance")
    u.balance += if (deposit) amount else amount.negate()
    c.state.ledger += Ledger(c.state.nextSerial(), u.camId, if (deposit) "deposit" else "withdrawal", title, if (deposit) amount else amount.negate(), System.currentTimeMillis(), code)
    if (deposit) { u.lastFundingAmount = Money.plain(amount); u.lastFundingMethod = code } else u.lastWithdrawalMethod = code
    return details(u, amount)
}

private fun luhn(n: String) = n.length in 13..19 && n.all { it.isDigit() } &&
    n.reversed().mapIndexed { i, ch -> (ch - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum() % 10 == 0

private fun offerJson(s: State, o: Offer, camId: Long?): Map<String, Any?> {
    val claimedAt = camId?.let { s.claimed[it]?.get(o.id) }
    return mapOf("id" to o.id, "name" to o.name, "displayName" to o.name, "type" to o.type, "status" to if (claimedAt != null) "ASSIGNED" else "AVAILABLE",
        "description" to o.description, "shortDescription" to o.name, "code" to o.code, "agreement" to o.terms, "minimumAmount" to o.minimumAmount,
        "amountAssigned" to Money.plain(BigDecimal.valueOf(o.credit)), "promoStart" to s.started, "promoEnd" to s.started + o.days * 86_400_000L,
        "timestampStart" to s.started, "timestampEnd" to s.started + o.days * 86_400_000L, "offerAssignmentStatus" to if (claimedAt != null) "opu" else null,
        "displayNew" to (claimedAt == null), "registrationBonus" to false, "maximumNumberRedemption" to 1, "countAssigned" to if (claimedAt != null) 1 else 0)
}

private fun bonusJson(s: State, o: Offer, camId: Long?) = mapOf("idBonus" to o.id, "name" to o.name, "bonus" to o.name, "redemptionCode" to o.code,
    "description" to o.description, "shortDescription" to o.name, "agreement" to o.terms, "minimumAmount" to o.minimumAmount, "amountAssigned" to Money.plain(BigDecimal.valueOf(o.credit)),
    "startTimeMillis" to s.started, "endTimeMillis" to s.started + o.days * 86_400_000L, "idBonusTemplate" to if (o.type == "leaderboard") "con" else null, "status" to if (camId?.let { s.claimed[it]?.containsKey(o.id) } == true) "ASSIGNED" else "AVAILABLE", "displayNew" to true)

private fun points(s: State, u: User) = u.rewardPoints + s.wagers.filter { it.camId == u.camId && it.status != "canceled" }.sumOf { it.cost }.toInt()

fun fundingRoutes(r: Router) {
    val misc = "/api/trfunding/ami/legacy"
    r.post("/adw/account/getfundingaccountinfo", auth = true) { c ->
        val u = c.user
        val ids = c.json("fundIds")?.let { if (it.isJsonArray) it.asJsonArray.map { x -> x.asInt } else it.asString.trim('[', ']').split(',').mapNotNull { x -> x.trim().toIntOrNull() } }
        mapOf("cardTokens" to mapOf("cardTokens" to u.cards, "numOfTokens" to u.cards.size),
            "fundingOptions" to c.state.seed.fundingOptions.filter { ids.isNullOrEmpty() || (it["fundId"] as Number).toInt() in ids }
                .map { it + ("verified" to (it["fundCode"] != "ACH" || u.bankLast4.isNotBlank())) + ("accountInfo" to when (it["fundCode"]) { "ACH" -> u.bankLast4.ifBlank { null }; "PAY" -> u.paypalEmail.ifBlank { null }; else -> null }) },
            "lastFundingAmount" to u.lastFundingAmount, "lastFundingMethod" to u.lastFundingMethod, "lastWithdrawalMethod" to u.lastWithdrawalMethod)
    }
    r.get("$misc/miscellaneous/withdrawBalance", auth = true) { c ->
        val b = c.user.balance.toFloat()
        mapOf("accountBalance" to b, "availableBalance" to b, "pendingBonus" to 0f, "pendingEzMoney" to 0f, "pendingPayPal" to 0f, "errorCode" to 0)
    }
    r.post("$misc/miscellaneous/accountInfo", auth = true) { c ->
        val u = c.user
        mapOf("address" to mapOf("firstName" to u.firstName, "lastName" to u.lastName, "phoneNumber" to u.phone, "address1" to u.address1, "address2" to u.address2,
            "city" to u.city, "stateCode" to u.state, "stateLabel" to u.state, "countryLabel" to "United States", "zipCode" to u.zip, "accountId" to u.accountNumber,
            "affiliateId" to 6200, "customerId" to u.camId, "email" to u.email),
            "miscInfo" to mapOf("status" to "success", "errorCode" to 0, "balance" to Money.plain(u.balance), "pending" to "0.00", "deliveryMethods" to c.state.seed.deliveryMethods))
    }
    r.post("$misc/miscellaneous/withdraw", auth = true) { c ->
        val m = c.state.seed.deliveryMethods.firstOrNull { it["code"] == c.str("deliverymethodcode") || (it["id"] as Number).toInt().toString() == c.str("deliverymethodcode") } ?: throw ApiError(400, 400, "Unknown delivery method")
        val fee = BigDecimal(m["cost"].toString())
        val amount = c.money("amount")
        if (amount + fee > c.user.balance) return@post mapOf("Response" to details(c.user, amount, 3, "The amount and fee are more than the available balance"))
        val res = move(c, "CHK", amount, false, "Check withdrawal (${m["displayName"]})")
        if (res["errorCode"] == 0 && fee.signum() > 0) { c.user.balance -= fee; c.state.ledger += Ledger(c.state.nextSerial(), c.user.camId, "withdrawal", "Check delivery fee", fee.negate(), System.currentTimeMillis(), "CHK") }
        mapOf("Response" to res)
    }
    r.get("$misc/ezmoney/withdraw", auth = true) { c ->
        if (c.user.bankLast4.isBlank() || c.str("bac4") != c.user.bankLast4) return@get mapOf("Response" to details(c.user, c.money("amount"), 5, "No linked bank account ending ${c.opt("bac4")}"))
        mapOf("Response" to move(c, "ACH", c.money("amount"), false, "Bank withdrawal"))
    }
    r.get("$misc/ezmoney/deposit", auth = true) { c ->
        if (c.user.bankLast4.isBlank()) return@get mapOf("Response" to details(c.user, c.money("amount"), 5, "No linked bank account"))
        mapOf("Response" to move(c, "ACH", c.money("amount"), true, "Bank deposit"))
    }
    r.post("$misc/ezmoney/persistaccount", auth = true) { c ->
        val routing = c.str("bankRoutingNumber"); val account = c.str("bankAccountNumber")
        if (routing.length != 9 || !routing.all { it.isDigit() } || account.length < 4) return@post mapOf("Response" to details(c.user, c.money("amount"), 5, "The bank details are not valid"))
        c.user.bankLast4 = account.takeLast(4)
        mapOf("Response" to move(c, "ACH", c.money("amount"), true, "Bank deposit"))
    }
    r.post("$misc/creditcard/submitTokenTransaction") { c ->
        c.user.cards.firstOrNull { it["token"] == c.str("token") } ?: return@post mapOf("SubmitTransaction" to details(c.user, c.money("amount"), 4, "Unknown card", "DECLINED"))
        if (c.str("cvv").length !in 3..4) return@post mapOf("SubmitTransaction" to details(c.user, c.money("amount"), 4, "Declined", "DECLINED"))
        mapOf("SubmitTransaction" to move(c, "CC", c.money("amount"), true, "Card deposit"))
    }
    // The card is judged here only by its Luhn check digit, the CVV's length and the expiry month,
    // and the deposit is credited at once; a real card deposit is authorized by the card's issuer,
    // which this stub never contacts.
    r.post("$misc/creditcard/submitTransaction", auth = true) { c ->
        val u = c.user
        val number = c.str("cardNumber").filter { it.isDigit() }
        val exp = c.int("ccYear").let { if (it < 100) it + 2000 else it } * 12 + c.int("ccMonth")
        val now = java.time.LocalDate.now().let { it.year * 12 + it.monthValue }
        if (!luhn(number) || c.str("cvv2").length !in 3..4) return@post mapOf("SubmitTransaction" to details(u, c.money("amount"), 4, "Declined", "DECLINED"))
        if (exp < now) return@post mapOf("SubmitTransaction" to details(u, c.money("amount"), 4, "Expired card", "EXPIRED CARD"))
        val res = move(c, "CC", c.money("amount"), true, "Card deposit")
        if (res["errorCode"] == 0 && u.cards.none { it["lastFour"] == number.takeLast(4) })
            u.cards += mutableMapOf("cardTypeID" to if (number[0] == '4') 1 else 2, "cardTypeName" to if (number[0] == '4') "VISA" else "MASTERCARD",
                "lastFour" to number.takeLast(4), "primary" to u.cards.isEmpty(), "statusID" to 1, "token" to c.state.uuid())
        mapOf("SubmitTransaction" to res)
    }
    r.post("$misc/paypal/initiate", auth = true) { c ->
        val token = "EC-" + c.state.uuid().replace("-", "").uppercase().take(17)
        val amount = c.money("amount")
        val o = option(c.state, "PAY")
        if (amount < limit(o, "minTransactionAmount") || amount > limit(o, "maxDeposit"))
            return@post mapOf("error" to mapOf("errorCode" to 1, "status" to "failure", "errorMessage" to "The amount is outside the PayPal limits"))
        c.state.pending[token] = c.user.camId to amount
        mapOf("redirectionInfo" to mapOf("mobileRedirectionUrl" to "https://www.paypal.com/checkoutnow?token=$token", "webRedirectionUrl" to "https://www.paypal.com/checkoutnow?token=$token",
            "status" to "success", "errorCode" to 0, "response" to token, "platformId" to "ANDROID"))
    }
    r.post("$misc/paypal/completeDeposit", auth = true) { c ->
        val (camId, amount) = c.state.pending.remove(c.str("token"))?.takeIf { it.first == c.user.camId }
            ?: return@post mapOf("error" to details(c.user, BigDecimal.ZERO, 5, "Unknown PayPal token"))
        c.opt("payPalEmail")?.takeIf { it.isNotBlank() }?.let { c.user.paypalEmail = it }
        mapOf("depositInfo" to move(c, "PAY", amount, true, "PayPal deposit").also { check(camId == c.user.camId) })
    }
    r.post("$misc/paypal/cancelDeposit", auth = true) { c ->
        val p = c.state.pending.remove(c.str("token")) ?: return@post mapOf("error" to details(c.user, BigDecimal.ZERO, 5, "Unknown PayPal token"))
        mapOf("depositInfo" to details(c.user, p.second, 0, "Canceled", "CANCELED"))
    }
    r.post("$misc/paypal/initiateWithdraw", auth = true) { c ->
        if (!c.str("ppemail").contains('@')) return@post mapOf("Response" to details(c.user, c.money("amount"), 5, "A PayPal e-mail is needed"))
        c.user.paypalEmail = c.str("ppemail")
        mapOf("Response" to move(c, "PAY", c.money("amount"), false, "PayPal withdrawal"))
    }
    r.post("$misc/paynearme/createOrder", auth = true) { c ->
        val order = c.state.nextSerial()
        mapOf("Response" to mapOf("status" to "success", "errorCode" to 0, "orderTrackingURL" to "https://www.paynearme-sandbox.com/orders/$order", "response" to order))
    }
    // Plaid issues link tokens from its own API; here they are made up locally from a UUID, so
    // Plaid would not accept them.
    r.post("/api/trfunding/ami/ach/plaid/link/update", auth = true) { c -> mapOf("Response" to mapOf("linkToken" to "link-sandbox-" + c.state.uuid(), "status" to "success", "errorCode" to 0)) }
    r.post("/api/trfunding/ami/ach/plaid/link", auth = true) { c -> mapOf("Response" to mapOf("linkToken" to "link-sandbox-" + c.state.uuid(), "status" to "success", "errorCode" to 0)) }
    r.post("/api/trfunding/ami/ach/plaid/publictoken", auth = true) { c ->
        val t = c.str("publicToken")
        // In a real Plaid flow the public token is exchanged with Plaid for the account's details;
        // this stub instead takes the last four digits found in the token, padded with zeros, as
        // the linked account's last four.
        c.user.bankLast4 = t.filter { it.isDigit() }.takeLast(4).padStart(4, '0')
        mapOf("Response" to mapOf("status" to "success", "errorCode" to 0, "messageArgs" to Backend.gson.toJson(mapOf("bankName" to c.opt("bankName"), "last4" to c.user.bankLast4))))
    }
    r.post("/api/trfunding/ami/ach/plaid/logError", auth = true) { c -> println("Plaid error: ${c.json("errorMetadata")}"); mapOf("status" to "logged") }

    // offers
    r.get("/adw/offers/getOffers") { c ->
        val s = c.state
        val camId = c.session?.camId
        val (active, open) = s.seed.offers.partition { o -> camId != null && s.claimed[camId]?.containsKey(o.id) == true }
        mapOf("bonuses" to open.map { bonusJson(s, it, camId) }, "activeBonuses" to active.map { bonusJson(s, it, camId) }, "promos" to emptyList<Any>(),
            "activePromos" to emptyList<Any>(), "camId" to camId, "displayNew" to open.isNotEmpty(),
            "FundingList" to mapOf("fundingTypes" to s.seed.fundingOptions.map { mapOf("status" to "ACTIVE", "idFunding" to it["fundId"].toString(), "funding" to it["fundName"]) }))
    }
    r.post("/adw/offers/completed/filtered", auth = true) { c ->
        val mine = c.state.claimed[c.user.camId].orEmpty()
        mapOf("offers" to mapOf(c.opt("idBonusAssignmentStatus").orEmpty() to c.state.seed.offers.filter { it.id in mine }.map { offerJson(c.state, it, c.user.camId) }), "timeZone" to "America/New_York")
    }
    r.get("/adw/offers/offerbycodeuuid") { c ->
        val o = c.state.seed.offers.firstOrNull { it.code.equals(c.opt("code"), true) || "offer-${it.id}" == c.opt("uuid") }
            ?: return@get mapOf("modelStatus" to "NOT_FOUND")
        mapOf("modelStatus" to "SUCCESS", "offer" to offerJson(c.state, o, c.session?.camId))
    }
    r.get("/adw/offers/terms", auth = true) { c ->
        val o = c.state.seed.offers.firstOrNull { it.id == c.int("offerId") } ?: throw ApiError(404, 404, "Unknown offer")
        mapOf("id" to o.id, "agreement" to o.terms)
    }
    r.get("/adw/offers/leaderboard/details") { c ->
        val s = c.state
        // The contest's entrants are the users opted in to it; their points are their net winnings.
        val rows = s.users.filter { u -> s.claimed[u.camId]?.containsKey(c.int("idBonus")) == true }
            .map { u -> u to s.wagers.filter { it.camId == u.camId && it.status != "canceled" }.sumOf { it.payout - it.cost } }.sortedByDescending { it.second }
        mapOf("modelStatus" to "SUCCESS", "limit" to 50, "totalRecordCount" to rows.size,
            "leaderboardContestList" to rows.mapIndexed { i, (u, pts) -> mapOf("camId" to u.camId, "points" to pts, "position" to i + 1, "sortOrder" to i + 1,
                "firstName" to u.firstName, "lastName" to u.lastName, "stateAbbreviation" to u.state) },
            "leaderboardContestTrackDetailsList" to s.seed.tracks.flatMap { t -> t.races.filter { s.official(it) }.map { rc ->
                mapOf("idBonus" to c.int("idBonus"), "idTrack" to t.brisCode, "idRace" to rc.number, "results" to rc.finish!!.joinToString("-")) } })
    }
    r.get("/adw/offers/getWithdrawalOptOutList", auth = true) { c ->
        val mine = c.state.claimed[c.user.camId].orEmpty()
        mapOf("bonusShortDescriptionList" to c.state.seed.offers.filter { it.id in mine && it.credit > 0 }.map { it.name })
    }
    r.post("/adw/offers/assignment", auth = true) { c ->
        val s = c.state
        val u = c.user
        val o = s.seed.offers.firstOrNull { it.code.equals(c.str("bonusCode"), true) }
            ?: return@post mapOf("OptIn" to mapOf("status" to mapOf("code" to "INVALID_CODE"), "bonuses" to emptyList<Any>()))
        val mine = s.claimed.getOrPut(u.camId) { mutableMapOf() }
        if (o.id in mine) return@post mapOf("OptIn" to mapOf("bonusDisplayName" to o.name, "status" to mapOf("code" to "ALREADY_ASSIGNED"), "bonuses" to emptyList<Any>()))
        mine[o.id] = System.currentTimeMillis()
        if (o.credit > 0) {
            val credit = BigDecimal.valueOf(o.credit).setScale(2, RoundingMode.HALF_UP)
            u.balance += credit
            s.ledger += Ledger(s.nextSerial(), u.camId, "bonus", o.name, credit, System.currentTimeMillis(), "BONUS")
        }
        mapOf("OptIn" to mapOf("bonusDisplayName" to o.name, "status" to mapOf("code" to "SUCCESS"), "offerAssignmentStatus" to "opted-in",
            "bonuses" to listOf(mapOf("status" to "ASSIGNED", "id" to o.id, "code" to o.code, "name" to o.name, "description" to o.description,
                "agreement" to o.terms, "minimumAmount" to o.minimumAmount, "assigned" to Money.plain(BigDecimal.valueOf(o.credit)), "assignmentStatus" to "ASSIGNED",
                "timeStampAssignmentMillis" to mine[o.id]))))
    }

    // rewards: points earned per dollar wagered, redeemed for cash
    r.get("/adw/ami/rewards", auth = true) { c ->
        val cfg = c.state.seed.config["rewards"]!!.asJsonObject
        val pts = points(c.state, c.user)
        mapOf("totalPointsAvailable" to pts.toFloat(), "cashValue" to Money.plain(BigDecimal(pts).divide(cfg["pointsPerDollar"].asBigDecimal, 2, RoundingMode.DOWN)),
            "pointsRedemptionMinimum" to cfg["min"].asInt, "pointsRedemptionMaximum" to cfg["max"].asInt, "pointsRedemptionMultiple" to cfg["multiple"].asInt)
    }
    r.post("/adw/ami/rewards/redemption", auth = true) { c ->
        val cfg = c.state.seed.config["rewards"]!!.asJsonObject
        val n = c.int("pointsToRedeem")
        if (n < cfg["min"].asInt || n > cfg["max"].asInt || n % cfg["multiple"].asInt != 0) throw ApiError(400, 3001, "Points must be between ${cfg["min"]} and ${cfg["max"]} in steps of ${cfg["multiple"]}")
        if (n > points(c.state, c.user)) throw ApiError(400, 3002, "Not enough points")
        val cash = BigDecimal(n).divide(cfg["pointsPerDollar"].asBigDecimal, 2, RoundingMode.DOWN)
        c.user.rewardPoints -= n
        c.user.balance += cash
        val id = c.state.nextSerial()
        c.state.ledger += Ledger(id, c.user.camId, "rewards", "Rewards redemption", cash, System.currentTimeMillis(), "REWARDS")
        mapOf("numberOfPointsUsed" to n, "dollarAmountReceieved" to Money.plain(cash), "orderId" to id)
    }
}
