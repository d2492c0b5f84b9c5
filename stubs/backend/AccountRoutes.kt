package stubs.backend

import kotlin.random.Random

// Login, MFA, SSO, passwords, the account and its settings, registration, app config, favourites.

fun userInfo(u: User, rememberMe: String = "") = mapOf(
    "firstName" to u.firstName, "lastName" to u.lastName, "email" to u.email, "wagerGeoCheck" to u.wagerGeoCheck,
    "state" to u.state, "camId" to u.camId, "frozenWager" to u.frozen, "rememberMeToken" to rememberMe, "loginMessage" to "")

fun myAccount(u: User, message: String = "") = mapOf(
    "accountNumber" to u.accountNumber, "address1" to u.address1, "address2" to u.address2, "affId" to 6200, "camId" to u.camId,
    "city" to u.city, "email" to u.email, "message" to message, "phone" to u.phone, "state" to u.state, "username" to u.username, "zip" to u.zip)

private fun mfaError(status: String, message: String, left: Int? = null) =
    ApiError(400, 400, message, mapOf("mfaStatus" to status, "mfaMessage" to message, "mfaAttemptsRemaining" to left, "wagerGeoCheck" to false, "frozenWager" to false))

/** Starts an MFA challenge: the code goes to the user's phone, which here is the server's log. */
private fun challenge(s: State, u: User): Mfa {
    val m = Mfa(s.uuid(), u.camId, "%06d".format(Random.nextInt(1_000_000)), System.currentTimeMillis())
    s.mfa[m.id] = m
    println("MFA code for ${u.username} (${u.phone.takeLast(4)}): ${m.code}")
    return m
}

private fun checkCode(s: State, id: String, code: String): Mfa {
    val m = s.mfa[id] ?: throw mfaError("UNKNOWN_ERROR", "Unknown authorization")
    if (System.currentTimeMillis() - m.issued > 300_000) { s.mfa.remove(id); throw mfaError("OTP_EXPIRED", "The code has expired") }
    if (m.code != code) {
        if (++m.attempts >= 3) { s.mfa.remove(id); throw mfaError("TOO_MANY_ATTEMPTS", "Too many attempts", 0) }
        throw mfaError("WRONG_OTP", "The code is not correct", 3 - m.attempts)
    }
    s.mfa.remove(id)
    return m
}

private fun login(c: Call, u: User) = c.state.open(u, c.header("SESSIONID"))

fun accountRoutes(r: Router) {
    r.post("/adw/login") { c ->
        val s = c.state
        val u = s.users.firstOrNull { it.username.equals(c.str("camUsername"), true) && it.password == c.str("camPassword") }
            ?: throw ApiError(400, 1001, "Invalid username or password")
        if (u.mfaEnabled && c.opt("rememberMeToken") !in u.rememberTokens)
            // the app sends the code back with the header it got here: a token that opens no session
            return@post Reply(mapOf("mfaAuthorizationId" to challenge(s, u).id, "mfaStatus" to "ACTIVATION_REQUIRED"),
                headers = mapOf("authorization" to s.uuid()))
        Reply(mapOf("firstName" to u.firstName, "lastName" to u.lastName, "email" to u.email, "wagerGeoCheck" to u.wagerGeoCheck,
            "state" to u.state, "camId" to u.camId, "hasFrozenWager" to u.frozen, "mfaStatus" to "SUCCESS"),
            headers = mapOf("authorization" to login(c, u)))
    }
    r.post("/adw/login/mfa") { c ->
        val m = checkCode(c.state, c.str("mfaAuthorizationId"), c.str("passcode"))
        val u = c.state.userById(m.camId)!!
        val remember = if (c.bool("rememberMe")) c.state.uuid().also { u.rememberTokens += it } else ""
        Reply(userInfo(u, remember), headers = mapOf("authorization" to login(c, u)))
    }
    r.post("/adw/login/mfa/resendcode") { c ->
        val old = c.state.mfa.remove(c.str("mfaAuthorizationId")) ?: throw mfaError("UNKNOWN_ERROR", "Unknown authorization")
        mapOf("mfaAuthorizationId" to challenge(c.state, c.state.userById(old.camId)!!).id)
    }
    r.post("/adw/logout") { c -> c.session?.let { s -> c.state.sessions.values.removeIf { it === s || it.clientSession == s.clientSession && s.clientSession != null } }; mapOf("status" to "SUCCESS") }

    // MFA settings: pairing a phone sends a code, committing the code turns MFA on
    r.get("/api/pam/ami/mfa", auth = true) { c -> mapOf("mfaEnabled" to c.user.mfaEnabled, "devices" to c.user.mfaDevices) }
    r.post("/api/pam/ami/mfa", auth = true) { c ->
        val u = c.user
        val devices = c.json("devices")?.takeIf { it.isJsonArray }?.asJsonArray?.map { d ->
            d.asJsonObject.let { mapOf("device" to it["device"]?.asString, "deviceType" to (it["deviceType"]?.asString ?: "SMS"), "rank" to (it["rank"]?.asInt ?: 0)) }
        }
        if (!c.bool("mfaEnabled")) { u.mfaEnabled = false; u.rememberTokens.clear(); return@post mapOf("status" to "SUCCESS") }
        if (!devices.isNullOrEmpty()) { u.mfaDevices = devices.toMutableList(); u.phone = devices.first()["device"] as? String ?: u.phone }
        if (u.mfaDevices.isEmpty()) throw ApiError(400, 400, "A device is needed")
        mapOf("status" to "ACTIVATION_REQUIRED", "mfaAuthorizationId" to challenge(c.state, u).id)
    }
    r.post("/api/pam/ami/mfa/resendpaircode", auth = true) { c ->
        c.state.mfa.remove(c.str("mfaAuthorizationId"))
        mapOf("status" to "ACTIVATION_REQUIRED", "mfaAuthorizationId" to challenge(c.state, c.user).id)
    }
    r.post("/api/pam/ami/mfa/commit", auth = true) { c ->
        // a refused code is an answer whose status says why, as the set-up reads it
        val (id, code) = c.str("authorizationId") to c.str("passcode")
        val m = try { checkCode(c.state, id, code) } catch (e: ApiError) { return@post mapOf("status" to (e.body as Map<*, *>)["mfaStatus"], "mfaAuthorizationId" to id) }
        c.state.userById(m.camId)!!.mfaEnabled = true
        mapOf("status" to "SUCCESS", "mfaAuthorizationId" to m.id)
    }

    // SSO: start gives the identity page, whose form hands a code to the app's JS bridge; end trades it for a session
    r.get("/apigw/bff/android/sso/start") { c ->
        val cb = c.state.uuid()
        c.state.codes["cb:$cb"] = 0
        mapOf("authorizationURL" to "${c.base}/sso/authorize?state=$cb", "callbackToken" to cb)
    }
    r.get("/sso/authorize") { c ->
        Reply("""<html><body><form method="post" action="/sso/authorize"><input type="hidden" name="state" value="${c.str("state")}">
            |<input name="email" placeholder="E-mail"><input name="password" type="password" placeholder="Password">
            |<input name="firstName" placeholder="First name (new)"><input name="lastName" placeholder="Last name (new)">
            |<button>Sign in</button></form></body></html>""".trimMargin(), type = "text/html")
    }
    r.post("/sso/authorize") { c ->
        val s = c.state
        val u = s.users.firstOrNull { it.email.equals(c.str("email"), true) }
        if (u != null && u.password != c.opt("password")) throw ApiError(400, 1001, "Invalid e-mail or password")
        val code = s.uuid()
        s.codes["sso:$code"] = u?.camId ?: -1
        if (u == null) s.prospects[code] = mutableMapOf("email" to c.str("email"), "firstName" to c.opt("firstName"), "lastName" to c.opt("lastName"), "password" to c.opt("password"))
        val result = Backend.gson.toJson(mapOf("code" to code, "scope" to "openid", "state" to c.str("state")))
        Reply("<html><body><script>CduxNativeAndroidApp.onComplete('$result')</script></body></html>", type = "text/html")
    }
    r.post("/apigw/bff/android/sso/end") { c ->
        val s = c.state
        val code = c.str("code")
        val camId = s.codes.remove("sso:$code")
        if (camId == null || s.codes.remove("cb:${c.str("callbackToken")}") == null || c.str("state") != c.str("callbackToken"))
            return@post mapOf("error" to mapOf("code" to "SSO_FAILURE"))
        if (camId == -1L) return@post mapOf("registrationRequired" to true, "prospectUuid" to code, "ssoUserId" to code)
        val u = s.userById(camId)!!
        mapOf("userInfo" to userInfo(u), "jwtSessionToken" to login(c, u), "ssoUserId" to "sso-${u.camId}", "registrationRequired" to false,
            "accessToken" to s.uuid(), "refreshToken" to s.uuid())
    }
    r.post("/api/pam/sso/prospect/register/{uuid}") { c ->
        val p = c.state.prospects.remove(c.str("uuid")) ?: return@post mapOf("error" to mapOf("code" to "SSO_FAILURE"))
        // A new user's account is made from the details the provider gave, in a session of its own (the app keeps it
        // as its session); the user confirms the details in that session.
        mapOf("newUser" to true, "ssoUserId" to c.str("uuid"), "prospectConfirmation" to p.filterKeys { it != "password" },
            "jwtSessionToken" to login(c, newUser(c.state, p)), "error" to mapOf("code" to "SSO_INFORMATION_CONFIRMATION"))
    }
    r.put("/api/pam/sso/prospect/register/{uuid}/confirmation", auth = true) { c ->
        val u = c.user.apply { details(c.params.mapValues { it.value.asString }) }
        mapOf("userInfo" to userInfo(u), "jwtSessionToken" to login(c, u), "newUser" to true, "ssoUserId" to c.str("uuid"))
    }

    // forgotten password: identity check issues a reset id (its link logged, as the e-mail would carry it), reset uses it
    r.post("/adw/account/password/requestEmail") { c ->
        val u = c.state.users.firstOrNull { it.lastName.equals(c.str("lastname"), true) && it.dob == c.str("dob") && it.ssn.takeLast(4) == c.str("ss4") }
            ?: return@post mapOf("Error" to mapOf("Description" to "We could not verify your identity"), "ErrorCode" to "404")
        val urid = c.state.uuid().also { c.state.codes["reset:$it"] = u.camId }
        println("Password reset link for ${u.username}: https://www.wagering.example/bet/password/reset?usrnm=${u.username}&urid=$urid")
        mapOf("response" to "EMAIL_SENT")
    }
    r.post("/adw/account/password/reset") { c ->
        val camId = c.state.codes.remove("reset:${c.str("urid")}")
            ?: return@post mapOf("Error" to mapOf("Description" to "The reset link is not valid"), "ErrorCode" to 6)
        c.state.userById(camId)!!.password = c.str("newpassword")
        mapOf("response" to "SUCCESS_CHANGE_PASSWORD")
    }

    // the account
    r.get("/adw/account/balance", auth = true) { c -> mapOf("AccountBalance" to mapOf("Account" to c.user.accountNumber.toString(), "Balance" to Money.fmt(c.user.balance)), "UTS" to System.currentTimeMillis().toString()) }
    r.get("/adw/ami/account/getMyAccount", auth = true) { c -> myAccount(c.user) }
    r.post("/adw/ami/account/updateMyAccount", auth = true) { c ->
        val u = c.user
        when {
            c.opt("email") != null -> {
                if (c.str("password") != u.password) throw ApiError(400, 1002, "The password is not correct")
                u.email = c.str("email")
                val token = c.state.uuid().also { c.state.codes["verify:$it"] = u.camId }
                println("E-mail verification for ${u.username}: $token")
            }
            c.opt("currentPassword") != null -> { if (c.str("currentPassword") != u.password) throw ApiError(400, 1002, "The current password is not correct"); u.password = c.str("password") }
            c.opt("currentPin") != null -> { if (c.str("currentPin") != u.pin) throw ApiError(400, 1003, "The current PIN is not correct"); u.pin = c.str("pin") }
            c.opt("phone") != null -> u.phone = c.str("phone")
            else -> throw ApiError(400, 400, "Nothing to update")
        }
        myAccount(u, "SUCCESS")
    }
    r.get("/adw/ami/account/{verifyToken}/getEmailVerification") { c ->
        val camId = c.state.codes.remove("verify:${c.str("verifyToken")}") ?: throw ApiError(404, 404, "The verification link is not valid")
        myAccount(c.state.userById(camId)!!, "SUCCESS")
    }
    r.post("/adw/account/updateSsn", auth = true) { c ->
        val u = c.user
        val ok = c.str("camId") == u.camId.toString() && c.str("ssn5").length == 5
        if (ok) u.ssn = c.str("ssn5") + u.ssn.takeLast(4)
        mapOf("responseCode" to if (ok) "0" else "1", "responseString" to if (ok) "SUCCESS" else "SSN could not be verified", "updateSucceeded" to ok)
    }
    r.get("/adw/ami/zendesk/messengerjwt", auth = true) { c -> Reply(c.state.tokens.issue(c.user, c.session!!), type = "text/plain") }

    // registration: a prospect is saved step by step, the final step makes the account
    r.post("/adw/registration/prospect") { c -> saveProspect(c, null) }
    r.post("/adw/registration/prospect/{id}") { c -> saveProspect(c, c.str("id")) }
    // a front and a back of the ID (any image passes) complete the account the final step opened for the scan
    r.post("/api/pam/id-scan", auth = true) { c ->
        val ok = c.opt("frontImageBase64")?.isNotBlank() == true && c.opt("backImageBase64")?.isNotBlank() == true
        val p = c.state.prospects[c.str("uuid")]?.takeIf { ok && it["camId"] == c.user.camId }
        p?.let { c.state.prospects.remove(c.str("uuid")); c.user.password = it["password"] as String }
        mapOf("result" to (p != null))
    }
    r.get("/adw/registration/location") { c ->
        val st = c.state.seed.states.firstOrNull { s ->
            c.opt("stateCode")?.equals(s["stateCode"] as String, true) == true || (s["zips"] as? List<*>)?.any { c.opt("zip")?.startsWith(it as String) == true } == true
        } ?: return@get mapOf("zip" to c.opt("zip"), "stateCode" to c.opt("stateCode"), "allowedZip" to false, "allowedState" to false, "allowedWager" to false)
        st.filterKeys { it != "zips" } + mapOf("zip" to c.opt("zip"), "countryCode" to "US", "allowedZip" to true, "allowedState" to true)
    }

    // app configuration
    r.get("/adw/ami/cdi/getconfiguration") { c ->
        c.str("configKey").split(':').associateWith { c.state.seed.config[it] ?: throw ApiError(404, 404, "No configuration $it") }
    }
    r.get("/adw/cdi/getfeaturetoggles") { c -> mapOf("featureToggles" to c.state.seed.featureToggles) }
    r.get("/tsapi/offers/unauth") { c -> c.state.seed.carousel.filter { it["state"] == null } }
    r.get("/tsapi/offers/auth") { c -> c.state.seed.carousel.filter { it["state"] == null || it["state"] == c.opt("state") } }
    r.post("/event") { c -> mapOf("sessionId" to (c.opt("sessionId") ?: c.state.uuid())) }

    // favourites ("stable"): tracks, runners and people, with today's starts looked up in the card
    r.get("/api/favorites/tracks", auth = true) { c -> c.state.favoriteTracks[c.user.camId].orEmpty().map { mapOf("brisCode" to it.first, "trackType" to it.second) } }
    r.post("/api/favorites/tracks", auth = true) { c ->
        val list = c.state.favoriteTracks.getOrPut(c.user.camId) { mutableListOf() }
        val key = c.str("brisCode") to c.str("trackType")
        if (c.opt("postAction") == "delete") { list.remove(key); return@post Reply("deleted", type = "text/plain") }
        if (key !in list) list += key
        mapOf("brisCode" to key.first, "trackType" to key.second)
    }
    r.get("/api/favorites/runners", auth = true) { c -> c.state.favoriteRunners[c.user.camId].orEmpty().map { withEntries(c.state, it) } }
    r.post("/api/favorites/runners", auth = true) { c -> withEntries(c.state, addRunner(c.state, c.user, c.str("runnerId").toLong(), c.opt("comment"), c)) }
    r.post("/api/favorites/runners/batch", auth = true) { c ->
        c.str("batchId").split(',').mapNotNull { it.trim().toLongOrNull() }.map { withEntries(c.state, addRunner(c.state, c.user, it, null, null)) }
    }
    r.post("/api/favorites/runners/{uuid}/update", auth = true) { c -> favorite(c.state.favoriteRunners, c)["comment"] = c.opt("comment"); Reply("updated", type = "text/plain") }
    r.post("/api/favorites/runners/{uuid}/delete", auth = true) { c -> c.state.favoriteRunners[c.user.camId]!!.remove(favorite(c.state.favoriteRunners, c)); Reply("deleted", type = "text/plain") }
    r.get("/api/favorites/persons", auth = true) { c -> c.state.favoritePersons[c.user.camId].orEmpty().associate { it["uuid"] as String to withRunners(c.state, it) } }
    r.post("/api/favorites/persons", auth = true) { c ->
        val list = c.state.favoritePersons.getOrPut(c.user.camId) { mutableListOf() }
        val p = list.firstOrNull { it["personType"] == c.str("personType") && it["personId"].toString() == c.str("personId") } ?: mutableMapOf<String, Any?>(
            "uuid" to c.state.uuid(), "personType" to c.str("personType"), "personId" to c.str("personId").toLong(),
            "firstName" to c.opt("firstName"), "middleName" to c.opt("middleName"), "lastName" to c.opt("lastName")).also { list += it }
        p["comment"] = c.opt("comment")
        withRunners(c.state, p)
    }
    r.post("/api/favorites/persons/{uuid}/update", auth = true) { c -> favorite(c.state.favoritePersons, c)["comment"] = c.opt("comment"); Reply("updated", type = "text/plain") }
    r.post("/api/favorites/persons/{uuid}/delete", auth = true) { c -> c.state.favoritePersons[c.user.camId]!!.remove(favorite(c.state.favoritePersons, c)); Reply("deleted", type = "text/plain") }
    r.get("/api/favorites/search") { c ->
        val q = c.str("searchString").lowercase()
        val type = c.str("searchType")
        val camId = c.session?.camId
        val runners = allRunners(c.state).filter { type == "runner" && q in it.second.name.lowercase() }.distinctBy { it.second.id }.map { (t, ru, _) ->
            mapOf("brisId" to ru.id, "name" to ru.name, "breedType" to t.code, "whereBred" to ru.whereBred, "yob" to ru.yob,
                "upcomingStarts" to entriesOf(c.state) { it.id == ru.id }, "isCurrentFavorite" to (c.state.favoriteRunners[camId].orEmpty().any { it["runnerId"] == ru.id }))
        }
        fun people(kind: String) = if (type != kind) emptyList() else allRunners(c.state).map { if (kind == "jockey") it.second.jockey else it.second.trainer }
            .distinct().filter { q in it.lowercase() }.map { name ->
                val id = personId(name)
                mapOf("personId" to id, "firstName" to name.substringBefore(' '), "lastName" to name.substringAfter(' '),
                    "isCurrentFavorite" to (c.state.favoritePersons[camId].orEmpty().any { it["personId"] == id }))
            }
        mapOf("runners" to runners, "jockeys" to people("jockey"), "trainers" to people("trainer"))
    }
}

fun newUser(s: State, p: Map<String, Any?>): User = User().apply {
    username = (p["camUserName"] ?: p["email"]).toString(); password = p["password"]?.toString() ?: s.uuid()
    camId = (s.users.maxOfOrNull { it.camId } ?: 1000) + 1; accountNumber = (s.users.maxOfOrNull { it.accountNumber } ?: 1000) + 1
    details(p)
    s.users += this
}

/** The person's details as a registration form gives them. */
fun User.details(p: Map<String, Any?>) {
    firstName = p["firstName"]?.toString() ?: ""; lastName = p["lastName"]?.toString() ?: ""; email = p["email"]?.toString() ?: ""
    address1 = p["address1"]?.toString() ?: ""; address2 = p["address2"]?.toString() ?: ""; city = p["city"]?.toString() ?: ""
    state = p["state"]?.toString() ?: ""; zip = p["zipCode"]?.toString() ?: ""; dob = p["dob"]?.toString() ?: ""
    ssn = p["ssn"]?.toString() ?: ""; phone = p["phone"]?.toString() ?: ""
}

private fun saveProspect(c: Call, id: String?): Any {
    val s = c.state
    val uuid = id?.takeIf { it.isNotBlank() } ?: c.opt("uuid") ?: s.uuid()
    val p = s.prospects.getOrPut(uuid) { mutableMapOf() }
    c.params.forEach { (k, v) -> p[k] = if (v.isJsonPrimitive) v.asString else v.toString() }
    if (c.opt("isFinal") != "true") return mapOf("uuid" to uuid, "registrationStatusId" to "PROSPECT")
    for (k in listOf("camUserName", "password", "firstName", "lastName", "email", "dob", "ssn", "zipCode"))
        if ((p[k] as? String).isNullOrBlank()) throw ApiError(400, 2001, "Missing $k")
    if (s.users.any { it.username.equals(p["camUserName"] as String, true) }) throw ApiError(400, 2002, "That username is taken")
    // A person the seed's identity records do not hold is sent to scan their ID: the account is opened without its
    // password, in a session for the app's SESSIONID (the token sent carries no user, as the app checks a token's user
    // against the one it holds), and the prospect waits for the scan.
    if (s.seed.identities.none { i -> listOf("firstName", "lastName", "dob").all { i[it].equals(p[it] as String, true) } && i["ssn4"] == (p["ssn"] as String).takeLast(4) }) {
        p["camId"] = newUser(s, p - "password").also { login(c, it) }.camId
        return Reply(mapOf("uuid" to uuid, "registrationStatusId" to "SOFT_FAIL_IDSCAN"), headers = mapOf("authorization" to s.uuid()))
    }
    s.prospects.remove(uuid)
    return mapOf("uuid" to uuid, "camGlobalId" to newUser(s, p).camId.toString(), "registrationStatusId" to "SUCCESS")
}

private fun favorite(m: Map<Long, MutableList<MutableMap<String, Any?>>>, c: Call) =
    m[c.user.camId].orEmpty().firstOrNull { it["uuid"] == c.str("uuid") } ?: throw ApiError(404, 404, "No such favorite")

fun personId(name: String) = (name.lowercase().hashCode().toLong() and 0xFFFFFF) + 1

fun allRunners(s: State) = s.seed.tracks.flatMap { t -> t.races.flatMap { r -> r.runners.map { Triple(t, it, r) } } }

private fun entriesOf(s: State, pick: (Runner) -> Boolean) = allRunners(s).filter { pick(it.second) }.map { (t, ru, r) ->
    mapOf("brisCode" to t.brisCode, "trackName" to t.name, "trackType" to t.type, "bdsTrackType" to t.code, "raceDate" to s.raceDate,
        "raceNumber" to r.number, "runnerName" to ru.name, "breedType" to t.code, "age" to (s.raceDate.take(4).toInt() - ru.yob),
        "colorDescription" to ru.color, "sex" to ru.sex)
}

private fun addRunner(s: State, u: User, id: Long, comment: String?, c: Call?): MutableMap<String, Any?> {
    val list = s.favoriteRunners.getOrPut(u.camId) { mutableListOf() }
    list.firstOrNull { it["runnerId"] == id }?.let { if (comment != null) it["comment"] = comment; return it }
    val ru = allRunners(s).firstOrNull { it.second.id == id }
    return mutableMapOf<String, Any?>("uuid" to s.uuid(), "runnerId" to id, "runnerName" to (ru?.second?.name ?: c?.opt("runnerName")),
        "breedType" to (ru?.first?.code ?: c?.opt("breedType")), "whereBred" to (ru?.second?.whereBred ?: c?.opt("whereBred")),
        "yearOfBirth" to (ru?.second?.yob?.toLong() ?: c?.opt("yearOfBirth")?.toLongOrNull()), "comment" to comment).also { list += it }
}

private fun withEntries(s: State, f: Map<String, Any?>) = f + mapOf("todaysEntryDetails" to entriesOf(s) { it.id == f["runnerId"] }, "latestActivityDate" to s.raceDate)

private fun withRunners(s: State, p: Map<String, Any?>): Map<String, Any?> {
    val mine = allRunners(s).filter { personId(if (p["personType"] == "jockey") it.second.jockey else it.second.trainer) == p["personId"] }
    val done = mine.filter { s.official(it.third) }
    return p + mapOf("todaysRunners" to entriesOf(s) { ru -> mine.any { it.second === ru } }, "record" to mapOf(
        "starts" to done.size, "wins" to done.count { it.third.finish!!.getOrNull(0) == it.second.program },
        "places" to done.count { it.third.finish!!.getOrNull(1) == it.second.program }, "shows" to done.count { it.third.finish!!.getOrNull(2) == it.second.program },
        "yearRange" to s.raceDate.take(4)))
}
