package testing

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zalrolin.android.data.network.ApiHost
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.io.Closeable
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

/** The stand-in backend on a free port, with the app's API pointed at it; [close] stops it and clears the setting. */
class StandInBackend : Closeable {
    val server: HttpServer = Backend.start(0)
    val url = "http://127.0.0.1:${server.address.port}"

    init {
        System.setProperty(ApiHost.PROPERTY, url)
    }

    override fun close() {
        server.stop(0)
        System.clearProperty(ApiHost.PROPERTY)
    }
}

/** Volley answers on the main looper: runs [block] on another thread while this one idles the looper; throws what the block threw. */
fun <T> callWhileIdling(block: suspend () -> T): T {
    val result = CompletableFuture<Result<T>>()
    // runCatching captures any throw in the Result, so the future always completes and the idle
    // loop ends.
    thread { result.complete(runCatching { runBlocking { block() } }) }
    idleMainLooperUntil { result.isDone }
    return result.get().getOrThrow()
}

/** Idles the main looper until [condition] holds, for at most 20 seconds. */
fun idleMainLooperUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
