package stubs.backend

import java.math.BigDecimal

// Today's card: tracks, races, entries, bet types, changes, pools, probables, will-pays, results, picks, stats, video, PP docs.

private fun polled(s: State, body: Any?) = Reply(body, headers = mapOf("Poll-Interval" to s.seed.pollSeconds.toString()))

private fun raceInfo(s: State, t: Track, r: Race) = mapOf(
    "raceNumber" to r.number, "raceDate" to s.raceDate, "postTimeStamp" to s.post(r), "mtp" to s.mtp(r), "status" to s.status(r),
    "currentRace" to (s.currentRace(t) === r), "distance" to r.distance, "surface" to r.surface, "surfaceLabel" to r.surfaceLabel,
    "ageRestrictions" to r.ageRestrictions, "sexRestrictions" to r.sexRestrictions, "raceDescription" to r.conditions, "raceConditions" to r.conditions,
    "formattedPurse" to "$" + "%,d".format(r.purse), "raceType" to r.raceType, "grade" to r.grade, "maxClaimPrice" to r.maxClaimPrice,
    "gait" to if (t.type == "Harness") "Trot" else null, "country" to t.country, "surfaceCondition" to t.condition, "hasSilks" to false,
    "hasExpertPick" to (r.expert != null), "hasVelleDor" to (r.bris != null), "raceName" to r.raceName, "displayRaceName" to r.raceName.ifBlank { "Race ${r.number}" })

/** A distance as the seed writes it ("6 1/2F", "1 1/8M", "550Y") in yards. */
private fun yards(d: String) = (d.dropLast(1).trim().split(' ').sumOf { it.split('/').let { p -> p[0].toDouble() / (p.getOrNull(1)?.toDouble() ?: 1.0) } } *
    mapOf('F' to 220, 'M' to 1760, 'Y' to 1).getValue(d.last().uppercaseChar())).toInt()

private fun trackOf(c: Call, key: String) = c.state.track(c.str(key))
private fun raceOf(c: Call, track: String, race: String) = trackOf(c, track).let { it to c.state.race(it, c.int(race)) }
private fun jockeyParts(name: String) = mapOf("FirstName" to name.substringBefore(' '), "LastName" to name.substringAfter(' '))

/** The pools a race offers, each with its total and the race it starts in. */
private fun poolTotals(s: State, t: Track, r: Race, exotic: Boolean) = r.pools.keys.filter { (it in listOf("WN", "PL", "SH")) != exotic && s.seed.betRules.containsKey(it) }.map {
    mapOf("Amount" to "%.0f".format(s.poolTotal(r, it)), "Base" to Money.plain(BigDecimal.valueOf(s.seed.betRules[it]!!.min)), "PoolType" to it,
        "Race" to r.number.toString(), "Track" to t.brisCode, "Type" to t.code)
}

/** Will-pays of the multi-race pools that end in race [r] once their earlier legs are official. */
private fun willPays(s: State, t: Track, r: Race) = s.seed.betRules.filterValues { it.legs > 1 }.mapNotNull { (code, rule) ->
    val first = t.races.firstOrNull { it.number == r.number - rule.legs + 1 && code in it.betTypes } ?: return@mapNotNull null
    val done = (first.number until r.number).map { n -> t.races.first { it.number == n } }
    if (!done.all { s.official(it) }) return@mapNotNull null
    val winners = done.map { it.finish!!.first() }
    val base = 2.0
    mapOf("BaseAmount" to Money.plain(BigDecimal.valueOf(base)), "Pooltype" to code, "Qualifier" to winners.joinToString("-"),
        "Entries" to s.chances(r).keys.map { p ->
            val on = s.moneyOn(t, first, code, winners + p).takeIf { it > 0 }
            val pay = on?.let { maxOf(base * 1.05, Math.floor(s.poolTotal(first, code) * (1 - s.seed.takeout) / it * base * 10) / 10) }
            mapOf("ProgramNumber" to p, "Value" to (pay?.let { "%.2f".format(it) } ?: "0.00"), "Reason1" to "", "Reason2" to "", "Reason3" to "")
        })
}

private fun results(s: State, t: Track, r: Race): Map<String, Any?> {
    val finish = r.finish.takeIf { s.official(r) }
    val byProgram = r.runners.associateBy { it.program }
    fun pay(pool: String, p: String) = s.payout(t, r, pool, listOf(p)).takeIf { it > 0 }
    fun wps(p: String, seq: Int) = mapOf("horseName" to byProgram[p]?.name, "programNumber" to p, "seq" to seq,
        "winPayout" to pay("WN", p), "placePayout" to pay("PL", p), "showPayout" to pay("SH", p), "postPosition" to byProgram[p]?.program?.toIntOrNull(),
        "jockeyFirstName" to byProgram[p]?.jockey?.substringBefore(' '), "jockeyLastName" to byProgram[p]?.jockey?.substringAfter(' '),
        "trainerFirstName" to byProgram[p]?.trainer?.substringBefore(' '), "trainerLastName" to byProgram[p]?.trainer?.substringAfter(' '))
    val top = finish.orEmpty().take(3).mapIndexed { i, p -> wps(p, i + 1) }
    return mapOf("track" to mapOf("brisCode" to t.brisCode, "trackType" to t.type, "displayName" to t.name), "raceDetails" to mapOf<String, Any?>(
        "raceNumber" to r.number, "dataStatus" to if (finish != null) "COMPLETE" else "PENDING", "raceDate" to s.raceDate,
        "surface" to r.surface, "distance" to yards(r.distance), "distanceUnit" to "Y", "trackCondition" to t.condition, "breedType" to t.code, "raceType" to r.raceType, "raceName" to r.raceName,
        "raceConditions" to r.conditions, "purse" to r.purse, "country" to t.country, "finishOrderString" to finish?.joinToString("-"),
        "finishOrder" to finish.orEmpty().mapIndexed { i, p -> mapOf("horseName" to byProgram[p]?.name, "programNumber" to p, "finishPosition" to i + 1,
            "postPosition" to p.toIntOrNull(), "brisId" to byProgram[p]?.id, "whereBred" to byProgram[p]?.whereBred, "yob" to byProgram[p]?.yob?.toString()) },
        "exoticPools" to if (finish == null) emptyList() else r.pools.keys.filter { it !in listOf("WN", "PL", "SH") }.mapNotNull { code ->
            val rule = s.seed.betRules[code] ?: return@mapNotNull null
            val combo = if (rule.legs > 1) (0 until rule.legs).map { t.races.firstOrNull { x -> x.number == r.number + it }?.takeIf(s::official)?.finish?.first() ?: return@mapNotNull null }
            else finish.take(rule.positions)
            val base = maxOf(rule.min, 1.0)
            mapOf("poolName" to rule.name, "poolCode" to code, "base" to base, "result" to combo.joinToString("-"), "seq" to r.betTypes.indexOf(code),
                "value" to s.payout(t, r, code, combo, base))
        },
        "winPools" to top.take(1), "placePools" to top.take(2), "showPools" to top, "wpsMatrix" to top))
}

/** A record of starts, wins, places and shows over today's official races. */
private fun record(s: State, pick: (Runner) -> Boolean): Map<String, Any> {
    val starts = allRunners(s).filter { pick(it.second) && s.official(it.third) }
    fun at(i: Int) = starts.count { it.third.finish!!.getOrNull(i) == it.second.program }
    return mapOf("starts" to starts.size, "win" to at(0), "place" to at(1), "show" to at(2))
}

private fun statRows(s: State, pick: (Runner) -> Boolean, name: String) = record(s, pick).let { rec ->
    val st = rec["starts"] as Int
    listOf(mapOf("categoryName" to name, "starts" to "$st", "win" to "${rec["win"]}", "place" to "${rec["place"]}", "show" to "${rec["show"]}",
        "winPercentage" to if (st == 0) "0%" else "${(rec["win"] as Int) * 100 / st}%", "order" to 1, "roi" to "0.00"))
}

private fun runnerOf(s: State, id: Long) = allRunners(s).firstOrNull { it.second.id == id } ?: throw ApiError(404, 404, "Unknown runner $id")
private fun starter(c: Call) = c.state.race(c.state.track(c.str("brisCode")), c.int("race")).runners.firstOrNull { it.program == c.str("programNumber") }
    ?: throw ApiError(404, 404, "Unknown runner ${c.str("programNumber")}")

/** The seed's past-performance product of [code], in any case. */
private fun ppProduct(s: State, code: String) =
    s.seed.config["pp_products"]?.asJsonArray?.map { it.asJsonObject }?.firstOrNull { it["productCode"].asString.equals(code, ignoreCase = true) }

/** What a bought past-performance document is kept under: buyer, product, card and race (0 for the full card). */
private fun ppKey(camId: Long, product: String, brisCode: String, raceDate: String, race: Int) =
    "$camId:${product.uppercase()}:${brisCode.uppercase()}:$raceDate:$race"

/** A one-page PDF document with [lines] of text. */
private fun pdf(lines: List<String>): String {
    val text = lines.mapIndexed { i, line -> "BT /F1 11 Tf 50 ${760 - 16 * i} Td (${line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET" }
        .joinToString("\n")
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    return out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toString()
}

fun racingRoutes(r: Router) {
    val race = "/adw/todays-tracks/{brisCode}/{tracktype}/races/{race}"
    r.get("/adw/todays-tracks") { c ->
        val s = c.state
        polled(s, s.seed.tracks.map { t ->
            mapOf("brisCode" to t.brisCode, "name" to t.name, "type" to t.code, "status" to if (s.currentRace(t) != null) "OPEN" else "CLOSED",
                "currentRaceNumber" to (s.currentRace(t) ?: t.races.last()).number, "allowsMelvoTecWagering" to t.allowsMelvoTecWagering,
                "surfaceConditions" to t.races.map { it.surfaceLabel }.distinct().map { mapOf("type" to it, "condition" to t.condition) },
                "featured" to listOfNotNull(t.featured?.let { mapOf("featuredTrackId" to t.brisCode.hashCode().toLong(), "label" to it, "raceList" to t.races.map { r -> r.number }) }),
                "races" to t.races.map { r -> raceInfo(s, t, r) + mapOf("carryover" to s.seed.carryovers.filter { it.brisCode == t.brisCode && it.race == r.number }
                    .map { mapOf("poolName" to it.poolName, "poolCode" to it.poolCode, "amount" to it.amount) }) })
        })
    }
    r.get("/adw/todays-tracks/{brisCode}/{tracktype}/races") { c -> trackOf(c, "brisCode").let { t -> polled(c.state, t.races.map { raceInfo(c.state, t, it) }) } }
    r.get("$race/entries/base") { c ->
        val (t, rc) = raceOf(c, "brisCode", "race")
        rc.runners.map { ru ->
            mapOf("startId" to ru.id, "postPosition" to ru.program.filter { it.isDigit() }.toIntOrNull(), "programNumber" to ru.program,
                "sortableProgramNumber" to ru.program.filter { it.isDigit() }.toFloatOrNull(), "bettingInterest" to ru.program.filter { it.isDigit() }.toIntOrNull(),
                "morningLineOdds" to ru.ml, "yob" to ru.yob.toString(), "color" to ru.color.take(1), "colorDescription" to ru.color, "sex" to ru.sex,
                "whereBred" to ru.whereBred, "trainerName" to ru.trainer, "trainerFirstName" to ru.trainer.substringBefore(' '), "trainerLastName" to ru.trainer.substringAfter(' '),
                "trainerId" to personId(ru.trainer), "sireId" to personId(ru.sire), "sireName" to ru.sire, "damId" to personId(ru.dam), "damName" to ru.dam,
                "isCoupled" to false, "isField" to false, "commentsPositive" to listOf(ru.comment).filter { it.isNotBlank() }, "commentsNegative" to emptyList<String>(),
                "expertPickRank" to rc.expert?.picks?.indexOf(ru.program)?.takeIf { it >= 0 }?.plus(1),
                "statsTb" to if (t.type != "Thoroughbred") null else mapOf("priorRunStyle" to "E/P",
                    "speed" to mapOf("averageSpeed" to ru.speed, "speedPoints" to ru.speed / 20),
                    "pace" to mapOf("averagePaceE1" to ru.pace[0], "averagePaceE2" to ru.pace[1], "averagePaceLP" to ru.pace[2]),
                    "class" to mapOf("averageClass" to ru.classRating, "lastClass" to ru.classRating, "primePower" to ru.classRating)),
                "statsHs" to if (t.type != "Harness") null else mapOf("powerRating" to ru.classRating, "speedStats" to mapOf("averageSpeed" to ru.speed, "bestSpeed" to ru.speed)))
        }
    }
    r.get("$race/entries/live") { c ->
        val (t, rc) = raceOf(c, "brisCode", "race")
        val s = c.state
        val odds = rc.runners.filter { !it.scratched }.associate { it.program to s.winOdds(t, rc, it.program) }
        val ranked = odds.entries.sortedBy { it.value }.map { it.key }
        val mlFavorite = rc.runners.filter { !it.scratched }.minByOrNull { s.odds(it.ml) }
        polled(s, rc.runners.map { ru ->
            val o = odds[ru.program]
            mapOf("startId" to ru.id, "entryId" to ru.id.takeIf { t.type == "Thoroughbred" }, "name" to ru.name, "jockeyId" to personId(ru.jockey), "jockeyName" to ru.jockey,
                "jockeyFirstName" to ru.jockey.substringBefore(' '), "jockeyLastName" to ru.jockey.substringAfter(' '), "weight" to ru.weight,
                "liveOdds" to o?.let { s.oddsText(it) }, "oddsRank" to ranked.indexOf(ru.program).takeIf { it >= 0 }?.plus(1),
                "oddsTrend" to o?.let { mapOf("current" to mapOf("oddsNumeric" to it, "oddsText" to s.oddsText(it), "change" to 0)) },
                "isScratched" to ru.scratched, "isLiveOddsFavorite" to (ranked.firstOrNull() == ru.program), "isMorningLineFavorite" to (mlFavorite === ru))
        })
    }
    r.get("$race/bet-types") { c ->
        val (t, rc) = raceOf(c, "brisCode", "race")
        rc.betTypes.mapNotNull { code ->
            val rule = c.state.seed.betRules[code] ?: return@mapNotNull null
            val exotic = rule.positions > 1
            mapOf("code" to code, "baseAmount" to Money.plain(BigDecimal.valueOf(rule.min)), "minTotalWager" to Money.plain(BigDecimal.valueOf(rule.min)),
                "maxTotalWager" to Money.plain(BigDecimal.valueOf(rule.max)), "multiple" to Money.plain(BigDecimal.valueOf(rule.multiple)),
                "straight" to true, "box" to exotic, "wheel" to exotic, "key" to exotic, "keyBox" to exotic, "powerBox" to false,
                "legRaceNumbers" to if (rule.legs > 1) (0 until rule.legs).map { rc.number + it }.filter { n -> t.races.any { it.number == n } } else null)
        }
    }
    r.get("/adw/cdi/integratedscratch") { c ->
        val t = trackOf(c, "track")
        polled(c.state, mapOf("UTS" to System.currentTimeMillis().toString(), "IntegratedScratches" to t.races.map { rc ->
            mapOf("BrisCode" to t.brisCode, "Type" to t.code, "Race" to rc.number.toString(), "DisplayName" to t.name, "Conditions" to t.condition,
                "LastUpdate" to c.state.raceDate, "RaceChanges" to emptyList<Any>(), "EntryChanges" to rc.runners.filter { it.scratched }.map {
                    mapOf("ProgramNumber" to it.program, "HorseName" to it.name, "JockeyName" to it.jockey, "ChangeType" to "Scratch", "Description" to "Scratched")
                })
        }))
    }
    r.get("/adw/track/{atabCode}/race/{race}/finishorder/{raceDate}") { c ->
        val rc = c.state.race(c.state.track(c.str("atabCode")), c.int("race"))
        mapOf("message" to (rc.finish?.takeIf { c.state.official(rc) && c.str("raceDate") == c.state.raceDate }?.joinToString("-") ?: "Not available."))
    }
    r.get("/adw/ami/wager/racedate_string") { c -> mapOf("raceDate" to c.state.raceDate) }
    r.get("/adw/carryovers") { c ->
        val s = c.state
        mapOf(s.raceDate to s.seed.carryovers.mapNotNull { co ->
            val t = s.track(co.brisCode); val rc = s.race(t, co.race)
            if (s.official(rc)) return@mapNotNull null
            mapOf("poolName" to co.poolName, "poolCode" to co.poolCode, "amount" to Money.plain(BigDecimal.valueOf(co.amount)), "cardDate" to s.raceDate, "raceDate" to s.raceDate,
                "trackCode" to t.atabCode, "brisCode" to t.brisCode, "trackName" to t.name, "trackType" to t.type, "raceNum" to co.race, "nextRace" to co.race, "singleWinner" to co.singleWinner)
        })
    }

    // picks
    fun expert(c: Call, t: Track, rc: Race) = rc.expert?.let { mapOf("brisCode" to t.brisCode, "trackType" to t.type, "raceDate" to c.state.post(rc), "raceNumber" to rc.number,
        "expertName" to it.expert, "expertPicks" to it.picks, "displayName" to t.name, "header" to "${t.name} Race ${rc.number}", "comment" to it.comment,
        "directUrlHls" to it.video?.let { v -> "${c.base}/video/hls/${t.brisCode}/$v.m3u8" }, "expertBio" to it.bio) }
    r.get("/adw/todays-tracks/expert-picks") { c -> c.state.seed.tracks.flatMap { t -> t.races.filter { c.state.status(it) == "OPEN" }.mapNotNull { expert(c, t, it) } } }
    r.get("$race/picks/expert") { c -> raceOf(c, "brisCode", "race").let { (t, rc) -> expert(c, t, rc) ?: throw ApiError(404, 404, "No expert pick") } }
    r.get("$race/picks/bris") { c ->
        val (_, rc) = raceOf(c, "brisCode", "race")
        val b = rc.bris ?: throw ApiError(404, 404, "No pick")
        val names = b.picks.map { p -> rc.runners.firstOrNull { it.program == p }?.name ?: p }
        mapOf("raceComment" to b.comment, "introComment" to b.expert, "topPick" to b.picks.getOrNull(0), "topPickComment" to names.getOrNull(0),
            "secondPick" to b.picks.getOrNull(1), "secondPickComment" to names.getOrNull(1), "thirdPick" to b.picks.getOrNull(2), "thirdPickComment" to names.getOrNull(2),
            "picks" to b.picks.mapIndexed { i, p -> mapOf("pickOrder" to i + 1, "pickNumber" to p, "pickComment" to names[i]) })
    }
    r.get("/apigw/bris-pick-api/bris/pick") { c -> c.state.seed.tracks.flatMap { t -> t.races.mapNotNull { rc -> rc.bris?.let {
        mapOf("velleDorId" to (t.brisCode.hashCode() * 100L + rc.number), "brisCode" to t.brisCode, "trackType" to t.code, "raceDate" to c.state.raceDate,
            "raceNumber" to rc.number, "picks" to it.picks.joinToString(","), "raceComment" to it.comment, "introComment" to it.expert)
    } } } }

    // tote
    r.get("/adw/legacy/tote/wpsfullpools") { c ->
        val (t, rc) = raceOf(c, "track", "race")
        val s = c.state
        val pools = listOf("WN", "PL", "SH").associateWith { s.poolTotal(rc, it) }
        polled(s, mapOf("PoolTotals" to poolTotals(s, t, rc, false), "PoolTotalsContext" to mapOf("Race" to "${rc.number}", "Track" to t.brisCode, "Type" to t.code),
            "WPSPools" to mapOf("PctRace" to "100", "TotalsRace" to "%.0f".format(pools.values.sum()), "Track" to t.brisCode, "Type" to t.code,
                "Entries" to s.chances(rc).keys.map { p ->
                    val on = listOf("WN", "PL", "SH").associateWith { s.moneyOn(t, rc, it, listOf(p)) }
                    fun pct(k: String) = if (pools[k]!! > 0) "%.1f".format(on[k]!! * 100 / pools[k]!!) else "0"
                    mapOf("ProgramNumber" to p, "Win" to "%.0f".format(on["WN"]), "WinPct" to pct("WN"), "Place" to "%.0f".format(on["PL"]),
                        "PlacePct" to pct("PL"), "Show" to "%.0f".format(on["SH"]), "ShowPct" to pct("SH"))
                })))
    }
    r.get("/adw/legacy/tote/exoticpools") { c ->
        val (t, rc) = raceOf(c, "track", "race")
        polled(c.state, mapOf("PoolTotals" to poolTotals(c.state, t, rc, true), "PoolTotalsContext" to mapOf("Race" to "${rc.number}", "Track" to t.brisCode, "Type" to t.code)))
    }
    r.get("/adw/ami/probables") { c ->
        val (t, rc) = raceOf(c, "brisCode", "race")
        val s = c.state
        val types = rc.betTypes.filter { it in listOf("EX", "QN", "DB") }
        val pool = c.opt("poolType") ?: types.firstOrNull() ?: throw ApiError(404, 404, "No probables")
        val next = if (pool == "DB") t.races.firstOrNull { it.number == rc.number + 1 } ?: throw ApiError(404, 404, "No next race") else rc
        val firsts = s.chances(rc).keys; val seconds = s.chances(next).keys; val base = s.seed.betRules.getValue(pool).min
        polled(s, mapOf("Race" to "${rc.number}", "Track" to t.brisCode, "Type" to t.code, "poolType" to pool, "availablePoolTypes" to types,
            "poolTotalsModels" to poolTotals(s, t, rc, true).filter { it["PoolType"] == pool },
            "Exotics" to mapOf("RunList" to firsts.map { a ->
                mapOf("ProgramNumber" to a.filter { it.isDigit() }.toInt(), "Combos" to seconds.map { b ->
                    val on = s.moneyOn(t, rc, pool, listOf(a, b)).takeIf { it > 0 }
                    // Every row pairs with every runner, in one order: a runner with itself is -1 (no price).
                    mapOf("With" to b.filter { it.isDigit() }.toInt(), "Amount" to if (pool != "DB" && b == a) "-1" else
                        (on?.let { "%.2f".format(maxOf(base * 1.05, s.poolTotal(rc, pool) * (1 - s.seed.takeout) / it * base)) } ?: "0.00"))
                })
            })))
    }
    r.get("/adw/tote/calmedor") { c ->
        val (t, rc) = raceOf(c, "track", "race")
        val pays = willPays(c.state, t, rc)
        if (pays.isEmpty()) throw ApiError(404, 404, "No will-pays for this race")
        polled(c.state, mapOf("BrisCode" to t.brisCode, "RaceNum" to "${rc.number}", "TrackType" to t.code, "Pools" to pays))
    }

    // handicapping
    r.get("/adw/bds/angleslite") { c ->
        val t = trackOf(c, "brisCode")
        mapOf("anglesRaces" to t.races.filter { c.opt("raceNumber") == null || it.number == c.int("raceNumber") }.map { rc ->
            val live = rc.runners.filter { !it.scratched }
            fun top(sel: (Runner) -> Float) = live.sortedByDescending(sel).take(3).map { ru ->
                mapOf("programNumber" to ru.program, "betProgramNumber" to ru.program.filter { it.isDigit() }.toInt(), "postPosition" to ru.program.filter { it.isDigit() }.toInt(), "rankValue" to "%.0f".format(sel(ru)))
            }
            mapOf("raceNumber" to rc.number, "topThreePicks" to top { it.speed + it.classRating }, "topClassPicks" to top { it.classRating },
                "topSpeedPicks" to top { it.speed.toFloat() }, "topPacePicks" to top { it.pace[1].toFloat() },
                "anglesMarks" to live.map { mapOf("programNumber" to it.program, "topPick" to (rc.expert?.picks?.firstOrNull() == it.program), "bestBet" to false) })
        })
    }
    r.get("/adw/ami/bds/getTrackStats") { c ->
        val (t, rc) = raceOf(c, "trackId", "raceNumber")
        val done = t.races.filter { c.state.official(it) }
        mapOf("TrackStats" to mapOf("trackId" to t.brisCode, "raceDate" to c.state.raceDate, "raceNumber" to rc.number, "dayEvening" to "D", "countryId" to t.country,
            "bdsRaceTypeStatus" to mapOf("trackId" to t.brisCode, "raceType" to rc.raceType, "surface" to rc.surface, "distance" to rc.distance, "numRaces" to done.size,
                "winPer" to "${if (done.isEmpty()) 0 else done.count { d -> d.finish!!.first() == d.runners.filter { !it.scratched }.minByOrNull { c.state.odds(it.ml) }?.program } * 100 / done.size}%",
                "avgFieldSize" to if (done.isEmpty()) null else BigDecimal(done.sumOf { d -> d.runners.count { !it.scratched } }.toDouble() / done.size),
                "score" to if (done.isEmpty()) 0 else Math.round(done.map { d -> d.runners.first { it.program == d.finish!!.first() }.speed }.average()).toInt()),
            "bdsTrackBiasStatsMeet" to t.trackBias["meet"]?.plus(mapOf("trackId" to t.brisCode, "surface" to rc.surfaceLabel, "distance" to rc.distance)),
            "bdsTrackBiasStatsWeek" to t.trackBias["week"]?.plus(mapOf("trackId" to t.brisCode, "surface" to rc.surfaceLabel, "distance" to rc.distance)),
            "bdsRaceSummaryStats" to rc.runners.filter { !it.scratched }.map { ru -> mapOf("postPosition" to ru.program.filter { it.isDigit() }.toIntOrNull(),
                "programNumber" to ru.program, "horseName" to ru.name, "brisID" to ru.id.toInt(), "morningLineOdds" to ru.ml, "speedPoints" to ru.speed / 20,
                "avgSpeedRating" to ru.speed, "avgPaceEarly1" to ru.pace[0], "avgPaceEarly2" to ru.pace[1], "avgPaceLate" to ru.pace[2]) }))
    }

    // results
    r.get("/api/raceresults/results/{raceDate}") { c ->
        val s = c.state
        if (c.str("raceDate") != s.raceDate) return@get emptyList<Any>()
        s.seed.tracks.map { t -> mapOf("track" to mapOf("brisCode" to t.brisCode, "trackType" to t.type, "displayName" to t.name),
            "races" to t.races.filter { s.official(it) }.map { mapOf("raceNumber" to it.number, "dataStatus" to "COMPLETE") }) }
    }
    r.get("/api/raceresults/results/{raceDate}/{brisCode}/{tracktype}/{race}") { c ->
        val (t, rc) = raceOf(c, "brisCode", "race")
        if (c.str("raceDate") != c.state.raceDate) throw ApiError(404, 404, "No results for that day")
        polled(c.state, results(c.state, t, rc))
    }
    r.get("/api/ecomm/docslite/{brisCode}/{type}/{raceDate}/{productCode}") { c ->
        val (t, rc) = raceOf(c, "brisCode", "raceNumber")
        if (!c.state.official(rc)) return@get Reply(null, 204)
        mapOf("productStatus" to "AVAILABLE", "purchaseStatus" to "FREE", "customerAvailability" to "AVAILABLE", "dayEvening" to "D", "country" to t.country, "raceNumber" to rc.number)
    }

    // video: the stream list points back at this server, which answers with the playable address
    r.get("/api/video/live/stream/{brisCode}/{tracktype}") { c ->
        val t = trackOf(c, "brisCode")
        mapOf("brisCode" to t.brisCode, "trackType" to t.type, "affiliateId" to 6200, "platform" to "ANDROID", "hasStreams" to true, "isAuthenticated" to (c.session != null),
            "streams" to listOf(mapOf("providerType" to "Url", "provider" to "MSRCN", "videoType" to "LIVE", "url" to "${c.base}/video/stream/${t.brisCode}/live")))
    }
    r.get("/api/video/replay/stream/{brisCode}/{type}/{raceDate}/{race}") { c ->
        val (t, rc) = raceOf(c, "brisCode", "race")
        val ok = c.state.official(rc)
        mapOf("brisCode" to t.brisCode, "trackType" to t.type, "affiliateId" to 6200, "platform" to "ANDROID", "hasStreams" to ok,
            "streams" to if (!ok) null else mapOf("${rc.number}" to mapOf("PAN" to listOf(mapOf("providerType" to "Url", "provider" to "MSRCN", "videoType" to "REPLAY",
                "url" to "${c.base}/video/stream/${t.brisCode}/replay-${rc.number}")))))
    }
    r.get("/video/stream/{brisCode}/{kind}") { c -> Reply("${c.base}/video/hls/${c.str("brisCode")}/${c.str("kind")}.m3u8", type = "text/plain") }

    // past-performance stats, all counted over today's official races
    r.get("/adw/ami/bds/getDamStats") { c ->
        val id = c.str("brisId").toLong()
        val kids = allRunners(c.state).filter { personId(it.second.dam) == id }
        val rec = record(c.state) { personId(it.dam) == id }
        val all = record(c.state) { true }
        val wins = kids.filter { (_, ru, rc) -> c.state.official(rc) && rc.finish!!.first() == ru.program }.map { it.third }
        // the produce index: the offspring's wins a start against all of today's runners'
        val dpi = if (rec["starts"] == 0) 0.0 else (rec["win"] as Int).toDouble() / (rec["starts"] as Int) * (all["starts"] as Int) / (all["win"] as Int)
        mapOf("brisId" to id, "bdsDamSummary" to mapOf("brisId" to id, "horseName" to kids.firstOrNull()?.second?.dam,
            "offspringRecord" to mapOf("careerRecord" to rec), "damOffspringSummary" to mapOf("foals" to kids.size, "starter" to rec["starts"], "winner" to rec["win"],
                "stakeWinner" to wins.count { it.raceType == "STK" }, "awd" to if (wins.isEmpty()) 0.0 else Math.round(wins.map { yards(it.distance) / 22.0 }.average()) / 10.0,
                "dpi" to Math.round(dpi * 100) / 100.0)),
            "bdsDamOffspringStats" to statRows(c.state, { personId(it.dam) == id }, "Today"))
    }
    r.get("/adw/ami/bds/getSireStats") { c ->
        val id = c.str("brisId").toLong()
        val kids = allRunners(c.state).filter { personId(it.second.sire) == id }
        val rec = record(c.state) { personId(it.sire) == id }
        mapOf("brisId" to id, "sireSummary" to mapOf("brisId" to id, "horseName" to kids.firstOrNull()?.second?.sire, "starters" to "${rec["starts"]}", "winners" to "${rec["win"]}",
            "raceRecord" to mapOf("starts" to rec["starts"], "win" to rec["win"], "place" to rec["place"], "show" to rec["show"])),
            "offspringStats" to statRows(c.state, { personId(it.sire) == id }, "Today").map { it + ("starters" to it["starts"]) + ("winPercent" to it["winPercentage"]) })
    }
    r.get("/adw/ami/bds/getJockeyStats") { c ->
        val id = c.str("jockeyId").toLong()
        val name = allRunners(c.state).map { it.second.jockey }.firstOrNull { personId(it) == id }
        mapOf("jockeyId" to id, "trackId" to c.opt("trackId"), "jockeyName" to name, "duration" to "Today",
            "jockeyAllStats" to statRows(c.state, { personId(it.jockey) == id }, "All"), "jockeyKeyStats" to statRows(c.state, { personId(it.jockey) == id }, "Today"))
    }
    r.get("/adw/ami/bds/getTrainerStats") { c ->
        val id = c.str("trainerId").toLong()
        val name = allRunners(c.state).map { it.second.trainer }.firstOrNull { personId(it) == id }
        mapOf("trainerId" to id, "trackId" to c.opt("trackId"), "trainerName" to name, "duration" to "Today",
            "trainerAllStats" to statRows(c.state, { personId(it.trainer) == id }, "All"), "trainerKeyStats" to statRows(c.state, { personId(it.trainer) == id }, "Today"))
    }
    r.get("/adw/ami/bds/getTrainerJockeyStats") { c ->
        val j = c.str("jockeyId").toLong(); val tr = c.str("trainerId").toLong()
        val names = allRunners(c.state).map { it.second }
        mapOf("jockeyId" to j, "trainerId" to tr, "jockeyName" to names.firstOrNull { personId(it.jockey) == j }?.jockey,
            "trainerName" to names.firstOrNull { personId(it.trainer) == tr }?.trainer,
            "comboKeyStats" to statRows(c.state, { personId(it.jockey) == j && personId(it.trainer) == tr }, "Jockey/Trainer"))
    }
    r.get("/adw/ami/bds/getHorseStats") { c ->
        val (t, ru, rc) = runnerOf(c.state, c.str("brisId").toLong())
        val rec = record(c.state) { it.id == ru.id }
        mapOf("brisId" to ru.id, "trackId" to t.brisCode, "raceDate" to c.state.raceDate, "raceNumber" to rc.number, "country" to t.country,
            // a horse yet to start here has no lifetime record at the stats service
            "lifetimeStats" to if (rec["starts"] == 0) null else mapOf("brisId" to ru.id, "horseName" to ru.name, "sire" to ru.sire, "sireId" to personId(ru.sire), "damName" to ru.dam, "damId" to personId(ru.dam), "sex" to ru.sex, "colorDescription" to ru.color,
                "wherebred" to ru.whereBred, "todayTrainerName" to ru.trainer, "todayOwnerName" to ru.owner, "weightCarried" to ru.weight,
                "age" to c.state.raceDate.take(4).toInt() - ru.yob, "horseLtStartCount" to rec["starts"], "horseLtWinCount" to rec["win"],
                "horseLtPlacesCount" to rec["place"], "horseLtShowsCount" to rec["show"]),
            "races" to if (!c.state.official(rc)) emptyList() else listOf(mapOf("date" to c.state.post(rc), "trackId" to t.brisCode, "trackName" to t.name,
                "raceNumber" to rc.number, "distance" to rc.distance, "surface" to rc.surface, "finish" to rc.finish!!.indexOf(ru.program) + 1,
                "programNumber" to ru.program, "brisCode" to t.brisCode, "trackType" to t.type, "raceDateString" to c.state.raceDate)),
            "workouts" to emptyList<Any>())
    }
    val harness = "/adw/bds/stats/runner/{brisCode}/Harness/{raceDate}/{race}/{programNumber}"
    r.get(harness) { c ->
        val ru = starter(c)
        val rec = record(c.state) { it.id == ru.id }
        mapOf("name" to ru.name, "sireName" to ru.sire, "damName" to ru.dam, "sex" to ru.sex, "color" to ru.color, "age" to c.state.raceDate.take(4).toInt() - ru.yob,
            "driverName" to ru.jockey, "trainerName" to ru.trainer, "ownerName" to ru.owner,
            "summaryStats" to listOf(mapOf("statsType" to "Today", "starts" to rec["starts"], "wins" to rec["win"], "places" to rec["place"], "shows" to rec["show"])))
    }
    fun hsRows(s: State, pick: (Runner) -> Boolean) = record(s, pick).let { listOf(mapOf("statsType" to "Today", "starts" to it["starts"],
        "winPercent" to if (it["starts"] == 0) 0 else (it["win"] as Int) * 100 / (it["starts"] as Int), "roi" to "0.00", "rank" to 1)) }
    r.get("$harness/trainer") { c -> val ru = starter(c); mapOf("trainerName" to ru.trainer, "summaryStats" to hsRows(c.state) { it.trainer == ru.trainer }, "comboStats" to hsRows(c.state) { it.trainer == ru.trainer && it.jockey == ru.jockey }) }
    r.get("$harness/driver") { c -> val ru = starter(c); mapOf("driverName" to ru.jockey, "summaryStats" to hsRows(c.state) { it.jockey == ru.jockey }, "comboStats" to hsRows(c.state) { it.trainer == ru.trainer && it.jockey == ru.jockey }) }
    r.get("/adw/dalteria/Greyhound/{brisCode}/{raceDate}/{race}/{programNumber}") { c ->
        val ru = starter(c)
        val rec = record(c.state) { it.id == ru.id }
        mapOf("dalteriaData" to mapOf("runnerName" to ru.name, "sireName" to ru.sire, "damName" to ru.dam, "trainerName" to ru.trainer, "kennelName" to ru.owner, "sex" to ru.sex,
            "trackRaceSummary" to mapOf("track" to c.str("brisCode"), "startCount" to rec["starts"], "winCount" to rec["win"], "placeCount" to rec["place"], "showCount" to rec["show"]),
            "galreNor" to emptyList<Any>()))
    }

    // past-performance documents: a menu of products, availability per track, purchase promises, the documents
    r.get("/api/ecomm/menu") { c ->
        val items = c.state.seed.config["pp_products"]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
        // one drop-down whose entries are the products
        mapOf("id" to c.opt("id"), "menuItems" to items, "menuStructure" to listOf(mapOf("label" to "Past Performances",
            "children" to items.map { mapOf("label" to it["description"].asString, "productCode" to it["productCode"].asString) })))
    }
    r.get("/api/ecomm/ami/customer/availabledocs", auth = true) { c ->
        val items = c.state.seed.config["pp_products"]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
        mapOf("customerCredibilityStatus" to "GOOD", "billingVendorDown" to false, "availableTracks" to c.state.seed.tracks
            .filter { c.opt("brisCode") == null || it.brisCode.equals(c.opt("brisCode"), true) }.map { t ->
                mapOf("trackCode" to t.brisCode, "trackName" to t.name, "country" to t.country, "dayEvening" to "D", "trackType" to t.code,
                    "availableDates" to listOf(mapOf("productDate" to c.state.raceDate, "availableProducts" to items.map {
                        mapOf("productCode" to it["productCode"].asString, "customerPrice" to it["price"].asDouble, "availableRaces" to
                            listOf(mapOf("raceNumber" to 0, "customerAvailability" to "View", "purchaseStatus" to
                                if (ppKey(c.user.camId, it["productCode"].asString, t.brisCode, c.state.raceDate, 0) in c.state.ppPurchases) "Purchased" else "NotPurchased")))
                    })))
            })
    }
    r.post("/api/ecomm/ami/customer/promise", auth = true) { c ->
        val item = ppProduct(c.state, c.str("productCode")) ?: return@post mapOf("statusDescription" to "UNKNOWN_PRODUCT")
        val price = BigDecimal(item["price"].asString).setScale(2)
        if (c.opt("paidUpFront") == "1" && price.signum() > 0) {
            if (c.user.balance < price) throw ApiError(402, 402, "NSF Error: true")
            c.user.balance -= price
            c.state.ledger += Ledger(c.state.nextSerial(), c.user.camId, "other", item["description"].asString, price.negate(), System.currentTimeMillis(), "PP")
        }
        c.state.ppPurchases += ppKey(c.user.camId, c.str("productCode"), c.str("brisCode"), c.str("raceDate"), c.int("raceNumber"))
        mapOf("promiseID" to c.state.nextSerial().toInt(), "statusDescription" to "SUCCESS")
    }
    r.post("/adw/legacy/key/downloadid", auth = true) { c -> mapOf("DownloadID" to c.state.uuid().also { c.state.codes["download:$it"] = c.user.camId }) }
    // the document itself, for the download id's holder: a paid product only once bought for its card or the race
    r.get("/api/ecomm/productdownload") { c ->
        val camId = c.state.codes["download:${c.str("authKey")}"] ?: throw ApiError(401, 401, "Download key not valid")
        val item = ppProduct(c.state, c.str("productCode")) ?: throw ApiError(404, 404, "Unknown product ${c.str("productCode")}")
        val (t, race) = trackOf(c, "brisCode") to c.int("raceNumber")
        if (item["price"].asDouble > 0 && listOf(0, race).none { ppKey(camId, c.str("productCode"), t.brisCode, c.str("raceDate"), it) in c.state.ppPurchases })
            throw ApiError(402, 402, "Not purchased")
        Reply(pdf(listOf(item["description"].asString, "${t.name}, ${c.str("raceDate")}") + t.races.filter { race == 0 || it.number == race }
            .map { rc -> "Race ${rc.number}: " + rc.runners.joinToString { "${it.program} ${it.name} (${it.ml})" } }), type = "application/pdf")
    }
}
