package stubs.backend

import com.google.gson.JsonElement
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.util.UUID

// ---- the seed file's shapes (seed.json); every field may be left out ----

class User {
    var username = ""; var password = ""; var pin = ""; var camId = 0L; var accountNumber = 0
    var firstName = ""; var lastName = ""; var email = ""; var phone = ""
    var address1 = ""; var address2 = ""; var city = ""; var state = ""; var zip = ""; var dob = ""; var ssn = ""
    var balance: BigDecimal = BigDecimal.ZERO; var wagerGeoCheck = false; var frozen = false
    var mfaEnabled = false; var mfaDevices = mutableListOf<Map<String, Any?>>(); var rewardPoints = 0
    var paypalEmail = ""; var bankLast4 = ""; var cards = mutableListOf<MutableMap<String, Any?>>()
    var rememberTokens = mutableSetOf<String>(); var lastFundingAmount = ""; var lastFundingMethod: String? = null; var lastWithdrawalMethod: String? = null
}

class Runner {
    var program = ""; var id = 0L; var name = ""; var ml = "5/1"; var jockey = ""; var trainer = ""; var owner = ""
    var weight = 0; var sire = ""; var dam = ""; var yob = 0; var sex = ""; var color = ""; var whereBred = ""
    var scratched = false; var speed = 0; var pace = listOf(0, 0, 0); var classRating = 0f; var comment = ""
}

class Pick { var expert = ""; var picks = listOf<String>(); var comment = ""; var video: String? = null; var bio: String? = null }

class Race {
    var number = 0; var postInMinutes = 0; var distance = ""; var surface = "D"; var surfaceLabel = "Dirt"; var raceType = ""; var raceName = ""
    var conditions = ""; var ageRestrictions = ""; var sexRestrictions = ""; var purse = 0; var grade = ""; var maxClaimPrice = ""
    var betTypes = listOf<String>(); var pools = mapOf<String, Double>(); var finish: List<String>? = null
    var expert: Pick? = null; var bris: Pick? = null; var runners = listOf<Runner>()
}

class Track {
    var brisCode = ""; var atabCode = ""; var name = ""; var type = "Thoroughbred"; var country = "USA"; var condition = "Fast"
    var featured: String? = null; var allowsMelvoTecWagering = false; var betTypes = listOf<String>(); var races = listOf<Race>()
    var trackBias = mapOf<String, Map<String, Any>>() // track-bias figures by period ("meet", "week"), as BDS reports them
    val code get() = mapOf("Thoroughbred" to "TB", "Harness" to "HS", "Greyhound" to "GH")[type] ?: "TB"
    val typeValue get() = mapOf("Thoroughbred" to 1, "Harness" to 2, "Greyhound" to 4)[type] ?: 1
}

class BetRule { var name = ""; var min = 2.0; var max = 10000.0; var multiple = 1.0; var positions = 1; var legs = 1 }

class Offer {
    var id = 0; var code = ""; var name = ""; var description = ""; var terms = ""; var credit = 0.0
    var minimumAmount = "0.00"; var days = 7; var type = "bonus"
}

class Carryover { var poolCode = ""; var poolName = ""; var amount = 0.0; var brisCode = ""; var race = 0; var singleWinner = 0 }

class Seed {
    var pollSeconds = 15; var takeout = 0.2
    var pools = mapOf<String, Double>(); var users = mutableListOf<User>(); var tracks = listOf<Track>(); var betRules = mapOf<String, BetRule>()
    var betAmounts = listOf<Map<String, Any>>(); var offers = listOf<Offer>(); var carryovers = listOf<Carryover>()
    var featureToggles = mapOf<String, Boolean>(); var config = mapOf<String, JsonElement>()
    var fundingOptions = listOf<MutableMap<String, Any?>>(); var states = listOf<Map<String, Any?>>()
    var carousel = listOf<Map<String, Any?>>(); var deliveryMethods = listOf<Map<String, Any?>>()
    var shares = listOf<SeedShare>()
    var identities = listOf<Map<String, String>>() // the people a registration is checked against: firstName, lastName, dob, ssn4
}

/** A bet share another player opened before the server started: its captain, bet, shares and those the captain keeps. */
class SeedShare {
    var id = ""; var camId = 0L; var track = ""; var race = 0; var betType = ""; var amount = 0.0; var runList = ""; var total = 0; var reserved = 0
}

// ---- what the server keeps while it runs ----

class Ticket(val pool: String, val combo: List<String>)

class Wager(
    val serial: String, val camId: Long, val track: Track, val race: Race, val betType: String, val amount: BigDecimal,
    val runList: String, val tickets: List<Ticket>, val cost: BigDecimal, val placed: Long,
) {
    var status = "accepted"; var payout: BigDecimal = BigDecimal.ZERO; var refund: BigDecimal = BigDecimal.ZERO
}

/** An account-history entry that is not a wager: deposits, withdrawals, bonuses. */
class Ledger(val id: String, val camId: Long, val category: String, val title: String, val amount: BigDecimal, val time: Long, val method: String)

class Mfa(val id: String, val camId: Long, val code: String, val issued: Long) { var attempts = 0 }

object Money {
    fun parse(s: String?): BigDecimal? = s?.replace("$", "")?.replace(",", "")?.trim()?.toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)
    fun fmt(v: BigDecimal) = "$" + String.format("%,.2f", v)
    fun plain(v: BigDecimal) = v.setScale(2, RoundingMode.HALF_UP).toPlainString()
}

class State(val seed: Seed) {
    /** When the invented day began; a test moves it back to let post times pass. */
    var started = System.currentTimeMillis()
    val raceDate: String = LocalDate.now().toString()
    val users get() = seed.users
    val sessions = mutableMapOf<String, Session>()
    val tokens = Tokens()
    val mfa = mutableMapOf<String, Mfa>()
    val wagers = mutableListOf<Wager>()
    val ledger = mutableListOf<Ledger>()
    val favoriteTracks = mutableMapOf<Long, MutableList<Pair<String, String>>>()
    val favoriteRunners = mutableMapOf<Long, MutableList<MutableMap<String, Any?>>>()
    val favoritePersons = mutableMapOf<Long, MutableList<MutableMap<String, Any?>>>()
    val claimed = mutableMapOf<Long, MutableMap<Int, Long>>()
    val prospects = mutableMapOf<String, MutableMap<String, Any?>>()
    val shares = mutableMapOf<String, Share>()
    val pending = mutableMapOf<String, Pair<Long, BigDecimal>>() // PayPal tokens and such: id -> (camId, amount)
    val codes = mutableMapOf<String, Long>() // one-time codes: SSO codes, reset ids, e-mail verification
    val ppPurchases = mutableSetOf<String>() // past-performance documents bought, by buyer, product, card and race
    private var serial = 100000

    init { // a race without its own bet types or pool sizes takes its track's and the seed's; multi-race bets need their legs
        for (t in seed.tracks) for (r in t.races) {
            if (r.betTypes.isEmpty()) r.betTypes = t.betTypes.filter { t.races.any { x -> x.number == r.number + (seed.betRules[it]?.legs ?: 1) - 1 } }
            if (r.pools.isEmpty()) r.pools = seed.pools.filterKeys { it in r.betTypes }
        }
    }

    fun nextSerial() = (++serial).toString()
    fun uuid() = UUID.randomUUID().toString()
    fun userById(camId: Long) = users.firstOrNull { it.camId == camId }
    fun track(bris: String) = seed.tracks.firstOrNull { it.brisCode.equals(bris, true) || it.atabCode.equals(bris, true) }
        ?: throw ApiError(404, 404, "Unknown track $bris")
    fun race(t: Track, n: Int) = t.races.firstOrNull { it.number == n } ?: throw ApiError(404, 404, "Unknown race $n at ${t.brisCode}")
    fun race(c: Call) = track(c.str("brisCode")).let { race(it, c.int("race")) }

    // ---- the clock of the invented day: post times are minutes from the server's start ----
    fun post(r: Race) = started + r.postInMinutes * 60_000L
    fun mtp(r: Race) = maxOf(0L, (post(r) - System.currentTimeMillis() + 59_999) / 60_000).toInt()
    fun status(r: Race): String {
        val now = System.currentTimeMillis()
        return when {
            now < post(r) -> "OPEN"
            now < post(r) + 120_000 -> "OFF"
            r.finish != null -> "OFFICIAL"
            else -> "CLOSED"
        }
    }
    fun official(r: Race) = status(r) == "OFFICIAL"
    fun currentRace(t: Track) = t.races.firstOrNull { status(it) == "OPEN" }

    // ---- sessions ----
    fun open(user: User, clientSession: String?): String {
        if (clientSession != null) sessions.values.removeIf { it.clientSession == clientSession } // one user per app instance
        val s = Session(uuid(), user.camId, clientSession, System.currentTimeMillis() + 12 * 3_600_000L)
        sessions[s.id] = s
        return tokens.issue(user, s)
    }
    fun sessionOf(token: String?, clientSession: String?): Session? {
        sessions.values.removeIf { it.expires < System.currentTimeMillis() }
        return token?.let { tokens.verify(it) }?.let { sessions[it] }
            ?: clientSession?.let { sid -> sessions.values.lastOrNull { it.clientSession == sid } }
    }

    // ---- pari-mutuel pools: seed money spread by morning-line chances, plus this server's wagers ----
    fun chances(r: Race): Map<String, Double> {
        val raw = r.runners.filter { !it.scratched }.associate { it.program to 1.0 / (odds(it.ml) + 1.0) }
        val sum = raw.values.sum()
        return raw.mapValues { it.value / sum }
    }
    fun odds(ml: String) = ml.split('/').let { it[0].toDouble() / (it.getOrNull(1)?.toDouble() ?: 1.0) }

    /** The share of a pool's seed money on one combination (Harville for ordered finishes). */
    fun share(t: Track, r: Race, pool: String, combo: List<String>): Double {
        val rule = seed.betRules[pool]
        if (rule != null && rule.legs > 1) return combo.indices.fold(1.0) { acc, i ->
            acc * (t.races.firstOrNull { it.number == r.number + i }?.let { chances(it)[combo[i]] } ?: 0.0)
        }
        val p = chances(r)
        if (pool == "QN") return share(t, r, "EX", combo) + share(t, r, "EX", combo.reversed())
        var left = 1.0; var out = 1.0
        for (c in combo) { val pc = p[c] ?: return 0.0; out *= pc / left; left -= pc }
        return out
    }
    private fun live(r: Race) = wagers.filter { it.race === r && it.status != "canceled" }
    fun poolTotal(r: Race, pool: String) = (r.pools[pool] ?: 0.0) +
        live(r).flatMap { w -> w.tickets.filter { it.pool == pool }.map { w.amount.toDouble() } }.sum()
    fun moneyOn(t: Track, r: Race, pool: String, combo: List<String>) = (r.pools[pool] ?: 0.0) * share(t, r, pool, combo) +
        live(r).flatMap { w -> w.tickets.filter { it.pool == pool && same(pool, it.combo, combo) }.map { w.amount.toDouble() } }.sum()
    private fun same(pool: String, a: List<String>, b: List<String>) = if (pool == "QN") a.toSet() == b.toSet() else a == b

    /** Live win odds to 1 from the win pool. */
    fun winOdds(t: Track, r: Race, program: String): Double {
        val on = moneyOn(t, r, "WN", listOf(program)).takeIf { it > 0 } ?: return 99.0
        return maxOf(0.1, poolTotal(r, "WN") * (1 - seed.takeout) / on - 1)
    }
    /** Odds as a tote board shows them: the nearest board step at or under [o], e.g. 5/2, 9/5, 12/1. */
    fun oddsText(o: Double) = listOf(1 to 9, 1 to 5, 2 to 5, 1 to 2, 3 to 5, 4 to 5, 1 to 1, 6 to 5, 7 to 5, 3 to 2, 8 to 5, 9 to 5, 2 to 1, 5 to 2, 3 to 1, 7 to 2, 4 to 1, 9 to 2)
        .lastOrNull { it.first.toDouble() / it.second <= o + 1e-9 }?.takeIf { o < 5 }?.let { "${it.first}/${it.second}" } ?: "${maxOf(1, o.toInt())}/1"

    /** The payout per [base] dollars of a finished race's winning combination; 0 if it did not win. */
    fun payout(t: Track, r: Race, pool: String, combo: List<String>, base: Double = 2.0): Double {
        val rule = seed.betRules[pool] ?: return 0.0
        val legs = (0 until rule.legs).map { t.races.firstOrNull { x -> x.number == r.number + it }?.finish ?: return 0.0 }
        val finish = legs.first()
        val winners: List<List<String>> = when {
            rule.legs > 1 -> listOf(legs.map { it.first() })
            pool == "PL" -> finish.take(2).map { listOf(it) }
            pool == "SH" -> finish.take(3).map { listOf(it) }
            pool == "QN" -> listOf(finish.take(2))
            else -> listOf(finish.take(rule.positions))
        }
        if (winners.none { same(pool, it, combo) }) return 0.0
        val net = poolTotal(r, pool) * (1 - seed.takeout)
        val onWinners = winners.sumOf { moneyOn(t, r, pool, it) }.takeIf { it > 0 } ?: return 0.0
        val perDollar = if (winners.size == 1) net / onWinners
        else 1 + (net - onWinners) / winners.size / moneyOn(t, r, pool, combo)
        return maxOf(base * 1.05, Math.floor(perDollar * base * 10) / 10) // breakage to dimes, minimum 5% profit
    }

    /** Grades wagers whose races became official since the last call. */
    fun settle() {
        for (w in wagers.filter { it.status == "accepted" }) {
            val last = w.track.races.firstOrNull { it.number == w.race.number + (seed.betRules[w.betType]?.legs ?: 1) - 1 } ?: w.race
            if (!official(last)) continue
            val won = w.tickets.sumOf { payout(w.track, w.race, it.pool, it.combo, w.amount.toDouble()) }
            w.payout = BigDecimal.valueOf(won).setScale(2, RoundingMode.HALF_DOWN)
            w.status = "paid" // my bets shows a paid wager as complete, with its payout (0 for a losing one)
            userById(w.camId)?.let { it.balance += w.payout }
        }
    }

    companion object {
        fun load(file: File) = State(Backend.gson.fromJson(file.readText(), Seed::class.java))
    }
}
