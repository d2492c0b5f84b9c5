/*
 * Gives tests the running ZalrolinApp and fetches objects from its generated component by type, so
 * a test works on the same instances the app hands its screens.
 */
package testing

import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.ZalrolinApp
import java.lang.reflect.ParameterizedType
import javax.inject.Provider

/** The app the test runs on: ZalrolinApp, as the manifest names it, with the component it built. */
val app: ZalrolinApp get() = ApplicationProvider.getApplicationContext()

/** [app]'s own [T], the one its component hands every screen (the component's provider of [T]). */
inline fun <reified T : Any> appObject(of: ZalrolinApp = app): T = appObject(T::class.java, of)

fun <T : Any> appObject(type: Class<T>, of: ZalrolinApp): T {
    val component = of.generatedComponent()
    // Finds the one field whose generic type has a single type argument equal to type, such as a
    // provider of DaoProvider. single throws if no field or several fields match, and the field is
    // made accessible before it is read.
    val provider = component.javaClass.declaredFields.single {
        (it.genericType as? ParameterizedType)?.actualTypeArguments?.singleOrNull() == type
    }.apply { isAccessible = true }.get(component) as Provider<*>
    // Each call goes through the provider's get, so it returns whatever that provider gives, and
    // cast fails if the object is not of type.
    return type.cast(provider.get())
}
