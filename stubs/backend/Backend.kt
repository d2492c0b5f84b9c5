package stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.ToNumberPolicy
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** A refusal the client reads: a CdiErrorResponse body (or an MFA error body) with an HTTP status. */
class ApiError(val status: Int, val code: Int, message: String, val body: Any? = null) : Exception(message)

/** A reply that is not plain JSON: raw text, or JSON with extra headers. */
class Reply(val body: Any?, val status: Int = 200, val headers: Map<String, String> = emptyMap(), val type: String = "application/json")

/** One request: path variables, then query, form or JSON body parameters, then request headers. */
class Call(val ex: HttpExchange, val vars: Map<String, String>, val params: Map<String, JsonElement>, val state: State) {
    var session: Session? = null
    val user: User get() = session?.let { state.userById(it.camId) } ?: throw ApiError(401, 401, "Not authenticated")
    val base: String get() = "http://${ex.getRequestHeaders().getFirst("Host") ?: ex.localAddress.let { "${it.hostString}:${it.port}" }}"

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun opt(name: String): String? = vars[name] ?: params[name]?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: header(name)
    fun str(name: String): String = opt(name)?.takeIf { it.isNotBlank() } ?: throw ApiError(400, 400, "Missing parameter $name")
    fun int(name: String): Int = str(name).toIntOrNull() ?: throw ApiError(400, 400, "Bad number $name")
    fun money(name: String) = Money.parse(str(name)) ?: throw ApiError(400, 400, "Bad amount $name")
    fun bool(name: String) = opt(name).toBoolean()
    fun json(name: String): JsonElement? = params[name]
}

class Route(val method: String, path: String, val auth: Boolean, val handler: (Call) -> Any?) {
    private val parts = path.trim('/').split('/')
    fun match(m: String, segs: List<String>): Map<String, String>? {
        if (m != method || segs.size != parts.size) return null
        val vars = mutableMapOf<String, String>()
        parts.forEachIndexed { i, p ->
            if (p.startsWith("{")) vars[p.trim('{', '}')] = segs[i] else if (!p.equals(segs[i], true)) return null
        }
        return vars
    }
}

/** The route table; each area of the API adds its routes in its own file. */
class Router {
    val routes = mutableListOf<Route>()
    fun get(path: String, auth: Boolean = false, h: (Call) -> Any?) { routes += Route("GET", path, auth, h) }
    fun post(path: String, auth: Boolean = false, h: (Call) -> Any?) { routes += Route("POST", path, auth, h) }
    fun put(path: String, auth: Boolean = false, h: (Call) -> Any?) { routes += Route("PUT", path, auth, h) }
}

/** Sessions: a signed JWT carrying the userInfo the app reads, bound also to the client's SESSIONID header. */
class Session(val id: String, val camId: Long, val clientSession: String?, val expires: Long)

class Tokens(secret: ByteArray = UUID.randomUUID().toString().toByteArray()) {
    private val mac = SecretKeySpec(secret, "HmacSHA256")
    /**
     * JWT specifies the URL-safe Base64 alphabet, but this stub encodes with the standard one. Its
     * tokens can therefore hold + or / where a standard JWT would hold - or _.
     */
    private val b64 = Base64.getEncoder().withoutPadding() // the app decodes with android.util.Base64.DEFAULT
    private fun sign(data: String) = Mac.getInstance("HmacSHA256").run { init(mac); b64.encodeToString(doFinal(data.toByteArray())) }

    fun issue(user: User, session: Session): String {
        val payload = mapOf(
            "sub" to user.camId.toString(), "jti" to session.id, "iat" to System.currentTimeMillis() / 1000, "exp" to session.expires / 1000,
            "userInfo" to mapOf("firstName" to user.firstName, "lastName" to user.lastName, "email" to user.email,
                "camId" to user.camId.toString(), "needsLocationForWager" to user.wagerGeoCheck, "stateCode" to user.state))
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64.encodeToString(Backend.gson.toJson(payload).toByteArray())
        return head + "." + sign(head)
    }

    /** The session id (jti) of a token this server signed, or null. */
    fun verify(token: String): String? {
        val p = token.replace("Bearer", "").trim().split('.')
        if (p.size != 3 || sign(p[0] + "." + p[1]) != p[2]) return null
        return runCatching { JsonParser.parseString(String(Base64.getDecoder().decode(p[1]))).asJsonObject["jti"].asString }.getOrNull()
    }
}

object Backend {
    val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    /** The state behind each server started here, for tests that move its day on. */
    val states: MutableMap<HttpServer, State> = WeakHashMap()

    /** Starts the stand-in on 127.0.0.1:[port] (0 = a free port) with state seeded from [seed]. */
    @JvmStatic
    @JvmOverloads
    fun start(port: Int, seed: File = File("stubs/backend/seed.json")): HttpServer {
        val state = State.load(seed).also(::seedShares)
        val router = Router()
        accountRoutes(router)
        racingRoutes(router)
        wagerRoutes(router)
        fundingRoutes(router)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { ex -> ex.use { handle(it, router, state) } }
        server.start()
        states[server] = state
        return server
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 8080, File(args.getOrNull(1) ?: "stubs/backend/seed.json"))
        println("Stand-in backend on http://127.0.0.1:${server.address.port}")
    }

    private fun handle(ex: HttpExchange, router: Router, state: State) {
        val reply = try {
            val segs = ex.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            var vars: Map<String, String>? = null
            val route = router.routes.firstOrNull { r -> r.match(ex.requestMethod, segs)?.also { vars = it } != null }
                ?: throw ApiError(404, 404, "No route ${ex.requestMethod} ${ex.requestURI.path}")
            val call = Call(ex, vars!!, readParams(ex), state)
            synchronized(state) {
                call.session = state.sessionOf(ex.requestHeaders.getFirst("authorization"), ex.requestHeaders.getFirst("SESSIONID"))
                if (route.auth && call.session == null) throw ApiError(401, 401, "Session is missing or has expired")
                state.settle()
                when (val out = route.handler(call)) { is Reply -> out; else -> Reply(out) }.let { it.copyText() }
            }
        } catch (e: ApiError) {
            Reply(e.body ?: mapOf("UTS" to System.currentTimeMillis().toString(), "Error" to mapOf("Description" to e.message), "ErrorCode" to e.code), e.status).copyText()
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(mapOf("UTS" to System.currentTimeMillis().toString(), "Error" to mapOf("Description" to e.toString()), "ErrorCode" to 500), 500).copyText()
        }
        ex.responseHeaders.add("Content-Type", "${reply.type}; charset=utf-8")
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        if (reply.status == 204) return ex.sendResponseHeaders(204, -1)
        val bytes = (reply.body as String).toByteArray()
        ex.sendResponseHeaders(reply.status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** The same reply with its body as the text to send: raw text stays as it is, anything else becomes JSON. */
    private fun Reply.copyText() = Reply(if (body is String && type != "application/json") body else gson.toJson(body), status, headers, type)

    /** Query string, then a form or JSON body: the client sends any of them, per route. */
    private fun readParams(ex: HttpExchange): Map<String, JsonElement> {
        val out = linkedMapOf<String, JsonElement>()
        fun form(s: String?) = s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val kv = it.split('=', limit = 2)
            out[URLDecoder.decode(kv[0], "UTF-8")] = JsonPrimitive(URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8"))
        }
        form(ex.requestURI.rawQuery)
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8).trim()
        when {
            body.startsWith("{") -> (JsonParser.parseString(body) as JsonObject).entrySet().forEach { out[it.key] = it.value }
            body.isNotEmpty() -> form(body)
        }
        return out
    }
}
