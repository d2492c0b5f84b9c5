/*
 * A stand-in for the phone: starts the app from its launcher under Robolectric, on the stand-in backend, and
 * carries out the steps given as arguments (see stubs/README.md). No test: it asserts nothing.
 */
package stubs.device

import android.app.Activity
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.net.Uri
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.WeakHashMap
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor
import kotlin.math.abs
import kotlin.system.exitProcess
import testing.StandInBackend
import stubs.backend.Backend

object Device {
    const val STEPS = "stubs.device.steps"
    /** What the run printed (a system property, as Robolectric loads the phone's classes anew): the links in it reached the phone. */
    const val PRINTED = "stubs.device.printed"

    @JvmStatic
    fun main(args: Array<String>) {
        val printed = StringBuffer().also { System.getProperties()[PRINTED] = it }
        System.setOut(object : PrintStream(System.out, true) {
            override fun write(buf: ByteArray, off: Int, len: Int) = super.write(buf, off, len).also { printed.append(String(buf, off, len)) }
        })
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        System.setProperty(STEPS, args.joinToString("\n"))
        val result = JUnitCore.runClasses(DeviceRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** One thing on screen: its texts, and what a tap, typing or a finger's touch at one of its words does to it. */
private class Item(val texts: List<String>, val labels: List<String>, val tap: (() -> Unit)?, val type: ((String) -> Unit)?, val touch: ((String) -> Unit)? = null)

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Phone.SCREEN, shadows = [PlayServices::class, PlayLocation::class, PhoneGeocoder::class], instrumentedPackages = [Phone.PLAY])
class DeviceRun {
    @Test
    fun run() {
        val backend = DeviceNetwork.backend!!
        val phone = Phone(backend.server)
        val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
        (listOf("start") + System.getProperty(Device.STEPS).orEmpty().lines().filter { it.isNotBlank() }).forEachIndexed { n, step ->
            println("\n== $n $step")
            runCatching { phone.perform(step) }.onFailure { println("!! ${it.message}") }
            phone.report(File(screens, "%02d.png".format(n)))
        }
        backend.close()
    }
}

/**
 * The phone's network, there before the app starts: Robolectric calls this before it makes a test's app (it finds it through
 * META-INF/services); on a device run it starts the stand-in backend, with the run's toggles, and points the app's API at it.
 */
class DeviceNetwork : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (System.getProperty(Device.STEPS) == null || backend != null) return
        val started = StandInBackend().also { backend = it }
        // -Dstubs.device.toggles=NAME=false,NAME=true changes the seed's feature toggles for this run
        Backend.states[started.server]!!.seed.apply { featureToggles = featureToggles + System.getProperty("stubs.device.toggles").orEmpty()
            .split(',').filter { '=' in it }.associate { it.substringBefore('=').trim() to it.substringAfter('=').trim().toBoolean() } }
    }

    companion object {
        var backend: StandInBackend? = null
    }
}

/** The phone: launches the manifest's launcher activity on [backend] and carries out steps; call it under Robolectric. */
class Phone(private val backend: HttpServer) {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val stack = mutableListOf<Pair<ActivityController<out Activity>, Intent>>()
    private val outside = mutableListOf<Intent>()
    private val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    val top: Activity get() = stack.last().first.get()

    companion object {
        const val SCREEN = "w360dp-h740dp-hdpi"
        const val PLAY = "com.google.android.gms.common.GoogleApiAvailability,com.google.android.gms.location.LocationServices"
    }

    init {
        if (System.getProperty("stubs.device.log") != null) ShadowLog.stream = System.out
        // frames at 60 Hz on the looper's clock, as on a phone (else an endless animation never lets the looper idle)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // the phone is in Lexington, Kentucky, and the app may know it (as when its request was allowed)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
    }

    /** Carries out [step], then idles until the backend is quiet. */
    fun perform(step: String) = try { act(step) } finally { settle() }

    /** Every text on screen, windows bottom first. */
    fun texts(): List<String> = roots().flatMap { root -> items(root).flatMap { it.texts } }

    private fun act(step: String) {
        val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "start" -> {}
            // TEXT#N: the Nth of the items showing TEXT; a text that takes touches itself is touched at TEXT, but its whole text still
            // taps the check box beside it
            "tap" -> Regex("(.*?)(?:#(\\d+))?").matchEntire(arg)!!.destructured.let { (text, n) ->
                val item = find(text, n.toIntOrNull() ?: 1) { it.tap ?: it.touch } ?: error("nothing shows \"$text\"")
                if (item.touch != null && (item.tap == null || item.labels.none { it.trim().equals(text, true) })) item.touch.invoke(text) else item.tap!!()
            }
            // a link tapped outside the app, handed over as the phone does: to the activity whose intent filter takes it; the start
            // of a link that reached the phone (the backend's mail) stands for the last such link
            "open" -> (Regex("https?://[^\\s,}]+").findAll(System.getProperties()[Device.PRINTED] as CharSequence? ?: "").map { it.value }
                .lastOrNull { it.startsWith(arg) && it != arg } ?: arg).let {
                launch(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            "type" -> arg.split("=", limit = 2).let { (label, value) ->
                // {mfa} stands for the last code the backend texted (it prints it, as the SMS would carry it)
                (find(label) { it.type } ?: error("no field \"$label\"")).type!!(value.replace(Regex.fromLiteral("{mfa}")) { Backend.states[backend]!!.mfa.values.last().code })
            }
            "drawer" -> (views(top.window.decorView).firstOrNull { it is DrawerLayout } as DrawerLayout?
                ?: error("no drawer")).openDrawer(GravityCompat.START, false)
            "back" -> roots().last().let {
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "wait" -> idle(arg.toDouble().times(1000).toLong())
            else -> error("unknown step")
        }
    }

    /** The [nth] item showing [text] in the top window (the open drawer if there is one), exact before partial, scrolling down (a row of tabs right), then up, to it. */
    private fun find(text: String, nth: Int = 1, can: (Item) -> Any?): Item? {
        for (direction in List(6) { 1 } + List(12) { -1 }) {
            val items = items(roots().last(), forTap = true).filter { can(it) != null }
            items.filter { i -> i.labels.any { it.trim().equals(text, true) } }.elementAtOrNull(nth - 1)
                ?.let { return it }
            items.filter { i -> i.labels.any { it.contains(text, true) } }.elementAtOrNull(nth - 1)?.let { return it }
            scroll(roots().last(), direction)
            idle(300)
        }
        return null
    }

    private fun scroll(view: View, direction: Int) {
        if (view is ViewRootForTest) semantics(view).filter { it.config.contains(SemanticsActions.ScrollBy) }.forEach {
            it.config[SemanticsActions.ScrollBy].action?.invoke(0f, direction * it.size.height * 0.6f)
        } else if (view.canScrollVertically(direction)) view.scrollBy(0, direction * view.height * 3 / 5)
        else if (view is HorizontalScrollView && view.canScrollHorizontally(direction)) view.scrollBy(direction * view.width * 3 / 5, 0)
        else if (view is ViewGroup) children(view).forEach { scroll(it, direction) }
    }

    /** Windows of the top activity (its own, dialogs, popups), bottom first. */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { (it === top.window.decorView || activityOf(it) === top) && it.isShown }
    }

    private fun activityOf(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        return context as? Activity
    }

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + if (view is ViewGroup && view !is ViewRootForTest) children(view).flatMap { views(it) } else emptySequence()

    /** Shown children; of a drawer layout, the open drawer alone if there is one. */
    private fun children(group: ViewGroup): Sequence<View> {
        val all = (0 until group.childCount).map { group.getChildAt(it) }.filter { it.visibility == View.VISIBLE && (it.width * it.height == 0 || it.getGlobalVisibleRect(Rect())) }
        if (group !is DrawerLayout) return all.asSequence()
        val drawers = all.filter { (it.layoutParams as DrawerLayout.LayoutParams).gravity != 0 }
        return drawers.filter { group.isDrawerOpen(it) }.ifEmpty { all - drawers.toSet() }.asSequence()
    }

    /** How far down or up from [other] it shows: a label's control is the nearest (its check box, not the screen's close button). */
    private fun SemanticsNode.distance(other: SemanticsNode) = abs(boundsInWindow.center.y - other.boundsInWindow.center.y)

    private fun semantics(view: ViewRootForTest): List<SemanticsNode> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return walk(view.semanticsOwner.rootSemanticsNode).filter { it.layoutInfo.isPlaced && it.boundsInWindow.width > 0 }
    }

    private fun items(root: View, forTap: Boolean = false): List<Item> = views(root).toList().flatMap { view ->
        when {
            view is WebView -> web(view)
            view is ViewRootForTest -> semantics(view).mapNotNull { node ->
                val config = node.config
                val texts = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "«$it»" })
                val described = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                // a label taps the control beside it (a check box's); a text that takes touches itself (a ClickableText, with no click
                // action) is touched where the word is drawn, as a finger does
                val clickable = generateSequence(node) { it.parent }.firstNotNullOfOrNull { up ->
                    (listOf(up) + up.children.sortedBy { it.distance(node) }).firstOrNull { it.config.contains(SemanticsActions.OnClick) } }
                val layout = config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.takeIf {
                    clickable !== node && node.layoutInfo.getModifierInfo().any { it.modifier.javaClass.simpleName == "SuspendPointerInputElement" } }
                val setText = config.getOrNull(SemanticsActions.SetText)?.action
                Item(texts.ifEmpty { described.map { "($it)" } }, texts + described,
                    clickable?.takeUnless { layout != null && !it.config.contains(SemanticsProperties.ToggleableState) }
                        ?.let { { if (SemanticsProperties.Disabled in it.config) Unit else if (SemanticsProperties.EditableText in it.config) press(root, it)
                            else it.config[SemanticsActions.OnClick].action?.invoke() } },
                    setText?.let { { value: String -> config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke(); it(AnnotatedString(value)) } },
                    layout?.let { { word: String -> touch(root, node, it, word) } })
                    .takeIf { it.texts.isNotEmpty() }
            }
            view is TextView || view.contentDescription != null -> {
                val field = view as? EditText
                val hint = listOfNotNull(field?.hint?.toString(),
                    generateSequence(view.parent) { it.parent }.filterIsInstance<TextInputLayout>().firstOrNull()?.hint?.toString())
                val text = (view as? TextView)?.text?.toString().orEmpty()
                val texts = listOfNotNull(if (field != null) "«$text» [${hint.firstOrNull().orEmpty()}]" else text.ifBlank { null },
                    view.contentDescription?.let { "($it)" })
                // the clickable view holding it, or the list row it is in (a menu's, a spinner's)
                val clickable = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is AdapterView<*> }
                val tap = clickable?.let { if (it.isClickable) { { if (it.isEnabled) it.performClick(); Unit } } else (it.parent as AdapterView<*>).let { list ->
                    { list.getPositionForView(it).let { at -> list.performItemClick(it, at, list.getItemIdAtPosition(at)); Unit } } } }
                listOf(Item(texts, if (forTap && field != null) hint else listOf(text, view.contentDescription?.toString().orEmpty()) + hint,
                    tap, field?.let { { value: String -> it.requestFocus(); it.setText(value) } }))
            }
            else -> emptyList()
        }
    }.filter { it.texts.isNotEmpty() }

    /** A finger's touch down and up on [root] at the middle of [node]: a field takes a tap so (a read-only one, a drop-down's, opens its menu on the press). */
    private fun press(root: View, node: SemanticsNode) = node.boundsInWindow.center.let { touch(root, it.x, it.y) }

    /** A finger's touch down and up on [root] at [word] where [node] draws it (the middle of its text when the word is not in it). */
    private fun touch(root: View, node: SemanticsNode, layout: (MutableList<TextLayoutResult>) -> Boolean, word: String) {
        val text = mutableListOf<TextLayoutResult>().also { layout(it) }.single()
        val all = text.layoutInput.text
        val at = all.indexOf(word, ignoreCase = true).let { if (it < 0) all.length / 2 else it + word.length / 2 }
        val box = text.getBoundingBox(at.coerceIn(0, maxOf(all.length - 1, 0)))
        node.positionInWindow.let { touch(root, it.x + box.center.x, it.y + box.center.y) }
    }

    /** A finger's touch down and up on [root] at ([x], [y]). */
    private fun touch(root: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            if (action == MotionEvent.ACTION_UP) idle(60)
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        }
    }

    /** A web page as far as a sign-in form needs: its inputs, its button posting the form, scripts calling the page's bridge. */
    private class Page(val url: String, var html: String) {
        val values = mutableMapOf<String, String>()
    }
    private val pages = WeakHashMap<WebView, Page>()

    private fun web(view: WebView): List<Item> {
        val url = shadowOf(view).lastLoadedUrl ?: return emptyList()
        // A phone's WebView renders the page and runs its JavaScript; here the HTML is only read
        // with regular expressions. Its <input> fields, its <button> texts and the body's plain
        // text become items, a button posts the first form's fields to that form's action, and the
        // only script run is calls of the form Bridge.method('text').
        val page = pages[view]?.takeIf { it.url == url } ?: Page(url, fetch(view, url, null)).also { pages[view] = it; run(view, it) }
        fun attrs(tag: String) = Regex("(\\w+)=\"([^\"]*)\"").findAll(tag).associate { it.groupValues[1] to it.groupValues[2] }
        val inputs = Regex("<input[^>]*>").findAll(page.html).map { attrs(it.value) }.toList()
        inputs.forEach { page.values.putIfAbsent(it["name"].orEmpty(), it["value"].orEmpty()) }
        return inputs.filter { it["type"] != "hidden" }.map { input ->
            Item(listOf("«${page.values[input["name"]]}» [${input["placeholder"].orEmpty()}]"), listOf(input["placeholder"].orEmpty()), null,
                { value -> page.values[input["name"].orEmpty()] = value })
        } + Regex("<button[^>]*>(.*?)</button>").findAll(page.html).map { button ->
            Item(listOf(button.groupValues[1]), listOf(button.groupValues[1]), {
                val action = Regex("<form[^>]*action=\"([^\"]*)\"").find(page.html)?.groupValues?.get(1).orEmpty()
                page.html = fetch(view, URL(URL(page.url), action).toString(),
                    page.values.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") })
                run(view, page)
            }, null)
        } + Regex(">([^<>]*[^<>\\s][^<>]*)<").findAll(page.html.substringAfter("<body>").replace(Regex("<(script|button)>.*?</\\1>"), ""))
            .map { Item(listOf(it.groupValues[1].trim()), listOf(it.groupValues[1].trim()), null, null) }
    }

    /** The page at [url] (posting [form]); an error answer is reported to [view]'s client, as a phone's web view does. */
    private fun fetch(view: WebView, url: String, form: String?): String = (URL(url).openConnection() as HttpURLConnection).run {
        if (form != null) {
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write(form.toByteArray()) }
        }
        if (responseCode < 400) return inputStream.bufferedReader().readText()
        val body = errorStream.readBytes()
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = form != null
            override fun getMethod() = if (form != null) "POST" else "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(view).webViewClient?.onReceivedHttpError(view, request, android.webkit.WebResourceResponse(
            contentType?.substringBefore(';'), "UTF-8", responseCode, responseMessage, emptyMap(), body.inputStream()))
        String(body)
    }

    /** Calls the page's scripts of the form `Bridge.method('text')` on the interfaces the app added. */
    private fun run(view: WebView, page: Page) = Regex("(\\w+)\\.(\\w+)\\('(.*?)'\\)").findAll(page.html).forEach { call ->
        val (bridge, method, argument) = call.destructured
        val target = shadowOf(view).getJavascriptInterface(bridge) ?: return@forEach
        // A phone's WebView lets a page call only the interface methods annotated
        // @JavascriptInterface; this takes the first public method with the name, annotated or
        // not.
        target.javaClass.methods.first { it.name == method }.invoke(target, argument)
    }

    /** Launches [intent] if it opens one of the app's activities, else keeps it as handed to another app. */
    private fun launch(intent: Intent) {
        val target = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
        if (target == null || intent.component?.packageName.let { it != null && it != app.packageName }) {
            // the camera and the gallery answer with a plain image in the phone's media store: the camera's where the app asks,
            // the gallery's handed back
            if (intent.action == MediaStore.ACTION_IMAGE_CAPTURE || intent.action == MediaStore.ACTION_PICK_IMAGES) {
                // A phone hands this intent to a camera or gallery app, which shows its own screen
                // and answers with what the user takes or picks. Here the answer comes at once,
                // with RESULT_OK and a plain light-gray 320×200 PNG, stored at the uri the app
                // passed as EXTRA_OUTPUT or else at a new media-store entry.
                val image = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) ?: app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "ID.png") })!!
                val png = ByteArrayOutputStream().also { Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
                shadowOf(app.contentResolver).registerInputStreamSupplier(image) { png.toByteArray().inputStream() }
                return shadowOf(top).receiveResult(intent, Activity.RESULT_OK, Intent().setData(image))
            }
            // A phone would start the other app for any other intent aimed outside the app; here
            // nothing starts, and the intent is only kept for report to print.
            outside += intent
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.forEach { it.first.pause().stop().destroy() }
            stack.clear()
        } else stack.lastOrNull()?.first?.let { if (!it.get().isFinishing) it.pause().stop() }
        @Suppress("UNCHECKED_CAST")
        stack += Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup() to intent
    }

    /** Starts what the app started, drops what finished (handing its result back), resumes the one under it. */
    private fun follow() {
        while (true) launch(shadowOf(app).nextStartedActivity ?: break)
        val finished = stack.filter { it.first.get().isFinishing }
        if (finished.isEmpty() || finished.size == stack.size) return
        val wasTop = stack.last()
        stack.removeAll(finished)
        finished.forEach { (controller, intent) ->
            val activity = controller.get()
            runCatching { shadowOf(top).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
            controller.pause().stop().destroy()
        }
        if (wasTop in finished) stack.last().first.restart().resume()
    }

    /** Lets [millis] of time pass on the main looper, in step with the clock. */
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            follow()
            // Robolectric draws no frame; what runs on drawing (Compose's layout, a drawer's slide) needs one
            if (stack.isNotEmpty()) roots().forEach { it.draw(frame) }
        }
    }

    /** Idles until the backend has had no request for 0.7 s (at most 30 s). */
    private fun settle() {
        val server = backend.executor as ThreadPoolExecutor
        val end = System.currentTimeMillis() + 30_000
        var quiet = 0
        var done = -1L
        while (quiet < 7 && System.currentTimeMillis() < end) {
            idle(100)
            quiet = if (server.activeCount == 0 && server.completedTaskCount == done) quiet + 1 else 0
            done = server.completedTaskCount
        }
    }

    /** Prints the activity, the fragment on top, intents handed to other apps and the texts; writes the window to [png]. */
    fun report(png: File) {
        val activity = top
        println("activity: ${activity.javaClass.name}")
        fun topFragment(fragments: List<Fragment>): Fragment? = fragments.lastOrNull { it.isVisible }
            ?.let { topFragment(it.childFragmentManager.fragments) ?: it }
        (activity as? FragmentActivity)?.let { println("fragment: ${topFragment(it.supportFragmentManager.fragments)?.javaClass?.name}") }
        // a chooser's intent is shown with its extras (the text shared)
        fun extras(e: Bundle?): Map<String, Any?> = e?.let { it.keySet().associateWith { k -> it.get(k).let { v -> (v as? Intent)?.let { i -> "${i.action} ${extras(i.extras)}" } ?: v } } }.orEmpty()
        outside.forEach { println("to another app: ${it.action} ${it.component?.className.orEmpty()} ${it.dataString.orEmpty()} ${extras(it.extras)}") }
        outside.clear()
        val roots = roots()
        roots.forEach { root -> items(root).forEach { println("  " + it.texts.joinToString(" · ")) } }
        val size = activity.window.decorView
        val bitmap = Bitmap.createBitmap(size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        roots.forEach { root ->
            val window = root.layoutParams as WindowManager.LayoutParams
            if (window.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(window.dimAmount, 0f, 0f, 0f))
            val at = Rect().also { Gravity.apply(window.gravity, root.width, root.height, Rect(0, 0, bitmap.width, bitmap.height), it) }
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $png")
    }
}

/** The phone's geocoder: every place is in Lexington, Kentucky. */
@Implements(Geocoder::class)
class PhoneGeocoder {
    /**
     * A phone's Geocoder looks up addresses near the coordinates through a geocoding service,
     * returning up to maxResults of them and possibly none. This one always returns exactly one
     * address, in Lexington, Kentucky, carrying the given coordinates, and ignores maxResults.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) = listOf(Address(Locale.US).apply {
        countryCode = "US"; adminArea = "Kentucky"; locality = "Lexington"; postalCode = "40502"
        this.latitude = latitude; this.longitude = longitude
    })
}

/** The phone's Google Play services: there. */
@Implements(GoogleApiAvailability::class)
class PlayServices {
    /**
     * The real GoogleApiAvailability reports whether Play services are installed, enabled and
     * recent enough; this one always answers SUCCESS.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS

    /**
     * The minimum version is ignored here, where the real method reports
     * SERVICE_VERSION_UPDATE_REQUIRED for an older install.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minimumVersion: Int) = ConnectionResult.SUCCESS
}

/** The phone's location services: on, and the phone in Lexington, Kentucky. */
@Implements(LocationServices::class)
class PlayLocation {
    companion object {
        /**
         * Every location the fused client gives is this fixed point, with no accuracy, time or
         * altitude set.
         */
        val here = Location("fused").apply { latitude = 38.0406; longitude = -84.5037 }

        /**
         * Answers any interface method without Play services. A requestLocationUpdates call that
         * has a callback and a looper gets one result posted once; the real client keeps reporting
         * until the updates are removed, and requests made with a PendingIntent or an executor get
         * nothing here. A method returning a Task completes at once: with the fixed location if
         * its name ends in "Location" (getLastLocation, getCurrentLocation), otherwise with a null
         * result. So checkLocationSettings never yields the LocationSettingsResponse or failure
         * the real SettingsClient does. Any other method returns null.
         */
        private fun <T> client(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, arguments ->
            val callback = arguments?.firstOrNull { it is LocationCallback } as LocationCallback?
            val looper = arguments?.firstOrNull { it is Looper } as Looper?
            if (method.name == "requestLocationUpdates" && callback != null && looper != null)
                Handler(looper).post { callback.onLocationResult(LocationResult.create(listOf(here))) }
            if (method.returnType == Task::class.java) Tasks.forResult(if (method.name.endsWith("Location")) here else null) else null
        })

        @Implementation @JvmStatic
        fun getFusedLocationProviderClient(context: Context) = client(FusedLocationProviderClient::class.java)

        @Implementation @JvmStatic
        fun getFusedLocationProviderClient(activity: Activity) = client(FusedLocationProviderClient::class.java)

        @Implementation @JvmStatic
        fun getSettingsClient(context: Context) = client(SettingsClient::class.java)

        @Implementation @JvmStatic
        fun getSettingsClient(activity: Activity) = client(SettingsClient::class.java)
    }
}
