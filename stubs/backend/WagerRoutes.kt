/*
 * Serves wagering routes against the shared in-memory State. A bet slip runs each bet through
 * place, which checks track, race status, runners, amount rules and balance, then expands the run
 * list into tickets through runList and tickets. It then debits the user, records a Wager and,
 * when a shares object is sent, opens a Share. Cancelling, today's bets and account history read
 * those wagers back, with paidBy giving each holder's part of a shared wager. Joining or leaving a
 * share moves balance by the share price, and a captain's cancel refunds every holder.
 */
package stubs.backend

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

// Wagering: checking, pricing and placing bets, cancelling them, my bets, account history, bet shares.

/** A bet share (MelvoTec): one wager whose cost is split in shares among its captain and those who join. */
class Share(val id: String, val wager: Wager, val total: Int, val price: BigDecimal) { val holders = linkedMapOf<Long, Int>() }

/** A run list as the app writes it: an optional modifier ("BX" box, "KY" key, "BN"/"BX" with "WT" key box), then positions (or legs) joined by ",WT,", runners by commas. */
private class RunList(val modifier: String?, val positions: List<List<String>>)

private fun runList(text: String): RunList {
    val mod = text.substringBefore(',').takeIf { it in setOf("BX", "BN", "KY") }
    val rest = if (mod == null) text else text.substringAfter(',')
    return RunList(mod, rest.split(",WT,").map { p -> p.split(',').map { it.trim() }.filter { it.isNotEmpty() } })
}

/** A run list as my bets read it (`RunnersFormatUtil.parseBetRunners`): a key's runner and the others it goes over as positions joined by ",WT,". */
private fun byPosition(runList: String) = if (!runList.startsWith("KY,")) runList else runList.split(',').let { "KY,${it[1]},WT," + it.drop(2).joinToString(",") }

private fun <T> permutations(items: List<T>, k: Int): List<List<T>> =
    if (k == 0) listOf(emptyList()) else items.flatMap { x -> permutations(items - x, k - 1).map { listOf(x) + it } }

private fun product(sets: List<List<String>>, distinct: Boolean): List<List<String>> = sets.fold(listOf(emptyList())) { acc, set ->
    acc.flatMap { a -> set.filter { !distinct || it !in a }.map { a + it } }
}

/** The tickets a bet stands for, one per pool and combination, counted as the app prices them; empty if the selection makes none. */
private fun tickets(rule: BetRule, code: String, rl: RunList): List<Ticket> {
    val pools = mapOf("WP" to listOf("WN", "PL"), "WS" to listOf("WN", "SH"), "PS" to listOf("PL", "SH"), "WPS" to listOf("WN", "PL", "SH"))[code] ?: listOf(code)
    val pos = rl.positions
    val n = rule.positions
    val combos = when {
        rule.legs > 1 -> if (rl.modifier == null && pos.size == rule.legs) product(pos, false) else emptyList()
        n == 1 -> if (rl.modifier == null && pos.size == 1) pos[0].map { listOf(it) } else emptyList()
        rl.modifier == "KY" && pos.size == 1 -> pos[0].drop(1).let { with -> permutations(with - pos[0][0], n - 1).map { listOf(pos[0][0]) + it } }
        rl.modifier == "BX" && pos.size == 1 -> permutations(pos[0].distinct(), n) // a box
        rl.modifier != null && rl.modifier != "KY" && pos.size == 2 -> // a key box: the keys take each position in turn over the box
            (0 until n).flatMap { i -> product(List(n) { if (it == i) pos[0] else pos[1] - if (pos[0].size == 1) pos[0] else emptyList() }, true) }
        rl.modifier == null && pos.size == n -> product(pos, true)
        else -> emptyList()
    }
    return pools.flatMap { p -> combos.map { Ticket(p, it) } }
}

private fun bet(w: Wager?, ok: Boolean, msg: String, b: JsonObject) = mapOf(
    "betCreatedTimestamp" to (w?.placed ?: System.currentTimeMillis()), "success" to ok, "confirmationId" to (w?.serial ?: ""), "message" to msg,
    "amount" to (w?.amount?.toFloat() ?: 0f), "cost" to (w?.cost?.toFloat() ?: 0f), "betType" to b["betType"]?.asString, "runList" to b["runList"]?.asString,
    "race" to b["race"]?.asString, "track" to b["track"]?.asString, "trackType" to b["trackType"]?.asString, "wagerId" to (w?.serial ?: ""))

/** Checks one bet of a bet slip against the card, the rules and the balance; places it or says why not. */
private fun place(c: Call, b: JsonObject): Map<String, Any?> {
    val s = c.state
    val u = c.user
    fun no(msg: String) = bet(null, false, msg, b)
    val t = runCatching { s.track(b["track"].asString) }.getOrNull() ?: return no("REQUESTED PROGRAM IS NOT AVAILABLE")
    val r = t.races.firstOrNull { it.number == b["race"]?.asInt } ?: return no("REQUESTED PROGRAM IS NOT AVAILABLE")
    if (s.status(r) != "OPEN") return no("RACE IS CLOSED - NO FURTHER BETS ARE ALLOWED")
    if (u.frozen) return no("invalid")
    val code = b["betType"]?.asString ?: return no("invalid")
    val rule = s.seed.betRules[code]?.takeIf { code in r.betTypes } ?: return no("invalid")
    val rl = runList(b["runList"]?.asString ?: "")
    val legs = (0 until rule.legs).map { i -> t.races.firstOrNull { it.number == r.number + i } ?: return no("invalid") }
    rl.positions.forEachIndexed { i, p ->
        val leg = legs[if (rule.legs > 1) minOf(i, legs.size - 1) else 0]
        if (p.any { pr -> leg.runners.none { it.program == pr && !it.scratched } })
            return no("Sorry! One of these runners is no longer available. Please modify your picks & resubmit your wager.")
    }
    val amount = Money.parse(b["amount"]?.asString) ?: return no("invalid")
    if (amount < BigDecimal.valueOf(rule.min)) return no("BET AMOUNT IS TOO SMALL")
    if (amount.remainder(BigDecimal.valueOf(rule.multiple)).signum() != 0 && amount < BigDecimal.valueOf(rule.max)) return no("REQUESTED BET AMOUNT IS NOT ALLOWED")
    val tks = tickets(rule, code, rl).takeIf { it.isNotEmpty() } ?: return no("invalid")
    val cost = amount * BigDecimal(tks.size)
    if (cost > BigDecimal.valueOf(rule.max)) return no("REQUESTED BET AMOUNT IS NOT ALLOWED")
    val sh = b["shares"]?.asJsonObject
    val total = sh?.get("totalShares")?.asInt ?: 0
    val mine = sh?.get("reserveShares")?.asInt ?: 0
    if (sh != null && (total < 2 || mine !in 1 until total)) return no("invalid")
    val due = if (sh == null) cost else (cost * BigDecimal(mine)).divide(BigDecimal(total), 2, java.math.RoundingMode.UP)
    if (u.balance < due) return no(if (sh == null) "ACCOUNT BALANCE IS LESS THAN COST OF TRANSACTION" else "MelvoTec amount exceeds Captain's balance")
    val w = Wager(s.nextSerial(), u.camId, t, r, code, amount, b["runList"].asString, tks, cost, System.currentTimeMillis())
    u.balance -= due
    s.wagers += w
    val share = if (sh == null) null else Share(s.uuid(), w, total, cost.divide(BigDecimal(total), 2, java.math.RoundingMode.UP)).also { it.holders[u.camId] = mine; s.shares[it.id] = it }
    return bet(w, true, share?.id ?: "", b) // a bet share's id comes back as the message
}

/** The seed's bet shares; their wagers stand outside the pools and the captains' bets. */
fun seedShares(s: State) = s.seed.shares.forEach { x ->
    val t = s.track(x.track)
    val r = s.race(t, x.race)
    val rule = s.seed.betRules.getValue(x.betType)
    val amount = BigDecimal.valueOf(x.amount)
    val cost = amount * BigDecimal(tickets(rule, x.betType, runList(x.runList)).size)
    val w = Wager(s.nextSerial(), x.camId, t, r, x.betType, amount, x.runList, tickets(rule, x.betType, runList(x.runList)), cost, s.started)
    s.shares[x.id] = Share(x.id, w, x.total, cost.divide(BigDecimal(x.total), 2, java.math.RoundingMode.UP)).also { it.holders[x.camId] = x.reserved }
}

/** A refused bet-share request: status ERROR with the server's text, which the app maps to its reason. */
private fun shareError(message: String) = mapOf("responseStatus" to "ERROR", "responseMessage" to message)

private fun shareOf(s: State, w: Wager) = s.shares.values.firstOrNull { it.wager === w }
private fun paidBy(s: State, w: Wager, camId: Long): BigDecimal = shareOf(s, w)?.let { it.price * BigDecimal(it.holders[camId] ?: 0) } ?: w.cost
private fun mineOrShared(s: State, camId: Long) = s.wagers.filter { w -> w.camId == camId || shareOf(s, w)?.holders?.containsKey(camId) == true }
private fun cancellable(s: State, w: Wager) = w.status == "accepted" && s.status(w.race) == "OPEN"

private fun refund(s: State, w: Wager) {
    w.status = "canceled"
    w.refund = w.cost
    val share = shareOf(s, w)
    if (share == null) s.userById(w.camId)?.let { it.balance += w.cost }
    else share.holders.forEach { (camId, n) -> s.userById(camId)?.let { it.balance += share.price * BigDecimal(n) } }
}

private fun todayWager(s: State, w: Wager, camId: Long): Map<String, Any?> {
    val share = shareOf(s, w)
    val rule = s.seed.betRules[w.betType]
    val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    return mapOf("datetime" to w.placed, "placedDateTime" to w.placed, "placedDate" to fmt.format(Date(w.placed)), "datetimeUTC" to fmt.format(Date(w.placed)),
        "baseAmount" to Money.plain(w.amount), "betTypeDisplayName" to rule?.name, "poolType" to w.betType, "wagerTypeId" to w.betType,
        "eventCode" to w.track.atabCode, "eventDate" to s.raceDate, "race" to w.race.number.toString(), "runnersList" to byPosition(w.runList),
        "serialNumber" to w.serial, "ticketNumber" to w.serial, "status" to w.status, "totalCost" to Money.plain(paidBy(s, w, camId)),
        "payoutAmount" to Money.plain(w.payout), "refundAmount" to Money.plain(w.refund), "finishOrder" to w.race.finish?.takeIf { s.official(w.race) }?.joinToString("-"),
        "brisCode" to w.track.brisCode, "trackType" to w.track.type, "trackName" to w.track.name, "cancelAllowed" to cancellable(s, w),
        "frozenWager" to false, "futureWager" to false, "conditionalWager" to false, "melvoTec" to (share != null), "melvoTecId" to share?.id,
        "melvoTecCaptain" to (share != null && w.camId == camId), "participantShares" to share?.holders?.get(camId)?.toString(),
        "participantCost" to share?.let { Money.plain(paidBy(s, w, camId)) }, "pricePerShare" to share?.let { Money.plain(it.price) },
        "melvoTecNumberOfShares" to share?.total?.toString(), "melvoTecCost" to share?.let { Money.plain(w.cost) },
        "availableShares" to share?.let { (it.total - it.holders.values.sum()).toString() }, "melvoTecStatusId" to if (w.status == "canceled") "CANCELLED" else share?.let { "OPEN" })
}

private fun shareDetails(s: State, sh: Share, camId: Long?, message: String = "") = sh.wager.let { w ->
    val captain = s.userById(w.camId)
    mapOf("responseStatus" to "Success", "responseMessage" to message, "melvoTecId" to sh.id, "camId" to w.camId, "participantNumberOfShares" to (sh.holders[camId] ?: 0),
        "participantCost" to (sh.price * BigDecimal(sh.holders[camId] ?: 0)).toFloat(), "melvoTecCost" to w.cost.toFloat(), "melvoTecNumberOfShares" to sh.total,
        "pricePerShare" to sh.price.toFloat(), "amount" to w.amount.toFloat(), "track" to w.track.brisCode, "brisCode" to w.track.brisCode, "trackType" to w.track.type,
        "trackName" to w.track.name, "race" to w.race.number, "poolTypeId" to w.betType, "poolTypeName" to s.seed.betRules[w.betType]?.name, "runners" to w.runList,
        "ticket" to w.serial, "postTime" to SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(Date(s.post(w.race))), "raceDate" to s.raceDate, "raceStatus" to s.status(w.race), "mtp" to s.mtp(w.race),
        "melvoTecStatusId" to if (w.status == "canceled") "CANCELLED" else "OPEN", "captain" to (camId == w.camId),
        "captainFirstName" to captain?.firstName, "captainLastName" to captain?.lastName, "captainReservedShares" to sh.holders[w.camId],
        "availableShares" to (sh.total - sh.holders.values.sum()).toFloat(), "availableAmount" to (sh.price * BigDecimal(sh.total - sh.holders.values.sum())).toFloat())
}

/** Account history entries: the user's wagers and the ledger (deposits, withdrawals, bonuses, purchases). */
private fun history(s: State, camId: Long): List<Pair<Long, Map<String, Any?>>> =
    mineOrShared(s, camId).map { w ->
        val paid = paidBy(s, w, camId)
        w.placed to mapOf("category" to "wager", "transactionType" to "wager", "dateTime" to w.placed, "transactionId" to w.serial, "title" to w.track.name,
            "betType" to s.seed.betRules[w.betType]?.name, "betTypeCode" to w.betType, "wagerAmount" to Money.plain(w.amount), "debitAmount" to Money.plain(paid),
            "creditAmount" to Money.plain(w.payout + w.refund), "runners" to byPosition(w.runList), "refundAmount" to Money.plain(w.refund), "brisCode" to w.track.brisCode,
            "race" to w.race.number.toString(), "status" to w.status, "typeStatus" to if (w.status == "accepted") "accepted" else "complete",
            "atabCode" to w.track.atabCode, "eventDate" to s.raceDate, "trackType" to w.track.type, "payout" to Money.plain(w.payout),
            "profitLoss" to Money.plain(w.payout + w.refund - paid), "amount" to Money.plain(paid), "cancelAllowed" to cancellable(s, w), "melvoTec" to (shareOf(s, w) != null))
    } + s.ledger.filter { it.camId == camId }.map { l ->
        l.time to mapOf("category" to l.category, "transactionType" to l.category, "dateTime" to l.time, "transactionId" to l.id, "title" to l.title,
            "amount" to Money.plain(l.amount.abs()), "creditAmount" to Money.plain(l.amount.max(BigDecimal.ZERO)), "debitAmount" to Money.plain(l.amount.negate().max(BigDecimal.ZERO)),
            "profitLoss" to Money.plain(l.amount), "status" to "complete", "typeStatus" to "complete", "fundTypeKey" to l.method, "reason" to l.title, "eventDate" to s.raceDate)
    }

fun wagerRoutes(r: Router) {
    r.post("/adw/wager/betslip", auth = true) { c ->
        val bets = c.json("bets")?.takeIf { it.isJsonArray }?.asJsonArray ?: throw ApiError(400, 400, "A bet slip holds a JSON list of bets")
        mapOf("bets" to bets.map { place(c, it.asJsonObject) }, "state" to c.user.state)
    }
    r.post("/adw/ami/legacy/wager/cancelWager", auth = true) { c ->
        val s = c.state
        val w = s.wagers.firstOrNull { it.serial == c.str("serialNumber") && it.camId == c.user.camId }
            ?: return@post mapOf("message" to "Failure", "errors" to listOf("Wager not found"))
        if (w.status != "accepted") return@post mapOf("message" to "Failure", "errors" to listOf("The wager is ${w.status}"))
        if (!cancellable(s, w)) return@post mapOf("message" to "Failure", "errors" to listOf("Cannot cancel: the race has gone off"))
        refund(s, w)
        mapOf("message" to "Success", "errors" to emptyList<String>())
    }
    r.get("/adw/wager/gettodaysbets", auth = true) { c ->
        mapOf("todaysWagers" to mineOrShared(c.state, c.user.camId).sortedByDescending { it.placed }.map { todayWager(c.state, it, c.user.camId) })
    }
    r.get("/adw/ami/account/history", auth = true) { c ->
        val page = c.opt("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        // Each entry on the day it was made: the range's ends are yyyy-MM-dd days, both in.
        val range = (c.opt("startDate") ?: "")..(c.opt("endDate") ?: "9999")
        val all = history(c.state, c.user.camId).filter { SimpleDateFormat("yyyy-MM-dd").format(Date(it.first)) in range }
            .sortedByDescending { it.first }.map { it.second }
        val size = 20
        mapOf("accountTransactionList" to all.drop((page - 1) * size).take(size), "nextPage" to if (all.size > page * size) (page + 1).toString() else null)
    }
    r.get("/adw/ami/wager/betamounts") { c -> c.state.seed.betAmounts }

    // bet shares
    r.get("/adw/ami/wager/melvotec/details/{melvoTecId}") { c ->
        val sh = c.state.shares[c.str("melvoTecId")] ?: throw ApiError(404, 404, "Unknown bet share")
        if (c.state.status(sh.wager.race) != "OPEN" || sh.wager.status != "accepted") return@get shareError("The bet share is closed")
        shareDetails(c.state, sh, c.session?.camId)
    }
    r.post("/adw/ami/wager/melvotec/join", auth = true) { c ->
        val s = c.state
        val sh = s.shares[c.str("melvoTecId")] ?: throw ApiError(404, 404, "Unknown bet share")
        val n = c.int("shares")
        val left = sh.total - sh.holders.values.sum()
        if (!cancellable(s, sh.wager)) throw ApiError(400, 400, "${s.seed.config["melvotec_mtp"]} minutes or less to Post Time. Cannot place wager.")
        if (c.user.state in (s.seed.config["melvotec_blocked_states"]?.asString ?: "").split(',')) return@post shareError("Customer's state does not allow pools")
        if (c.user.ssn.length < 9) return@post shareError("Customer must have full ssn on file to participate in MelvoTec")
        if (n < 1 || n > left) return@post shareError("Requested amount exceeds available amount")
        val cost = sh.price * BigDecimal(n)
        if (c.user.balance < cost) return@post shareError("MelvoTec cost exceeds participant's balance")
        c.user.balance -= cost
        sh.holders.merge(c.user.camId, n, Int::plus)
        shareDetails(s, sh, c.user.camId, "Joined")
    }
    r.post("/adw/ami/wager/melvotec/{melvoTecId}/cancel/{transactionId}", auth = true) { c ->
        val s = c.state
        val sh = s.shares[c.str("melvoTecId")] ?: throw ApiError(404, 404, "Unknown bet share")
        val w = sh.wager
        val n = sh.holders[c.user.camId]
        val ok = n != null && cancellable(s, w)
        if (ok && w.camId == c.user.camId) refund(s, w)
        else if (ok) { sh.holders.remove(c.user.camId); c.user.balance += sh.price * BigDecimal(n!!) }
        mapOf("responseStatus" to if (ok) "Success" else "Failure", "responseMessage" to if (ok) "" else "The bet share cannot be cancelled",
            "melvoTecId" to sh.id, "ticket" to w.serial, "raceDate" to s.raceDate, "trackName" to w.track.name, "race" to w.race.number,
            "captainBalance" to s.userById(w.camId)?.balance?.toFloat(), "betCost" to w.cost.toFloat(), "betAmount" to w.amount.toFloat(),
            "shares" to (n ?: 0), "melvoTecStatusId" to if (w.status == "canceled") "CANCELLED" else "OPEN", "username" to c.user.username,
            "betType" to w.betType, "runners" to w.runList, "postTime" to s.post(w.race).toString(), "sourceId" to "Android")
    }
}
