/*
 * Installs a fresh provider named AndroidKeyStore before each application starts. Its KeyStore and
 * AES KeyGenerator services share one synchronized map from alias to key. A caller inits the
 * generator with a KeyGenParameterSpec and generates a key, which is filed under the spec's alias.
 * Then it loads the KeyStore and reads the key back by that alias. Each setup installs a new
 * provider with a new, empty map.
 */
package testing

import android.security.keystore.KeyGenParameterSpec
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The phone's Android Keystore, which Robolectric lacks: before each app (a test's or a device run's) a new, empty
 * "AndroidKeyStore" provider whose KeyGenerator keeps each AES key under its spec's alias, in memory. Robolectric
 * finds it through META-INF/services.
 */
class PhoneKeyStore : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // Removal comes first because addProvider does not add a provider whose name is already
        // installed.
        Security.removeProvider(NAME)
        Security.addProvider(Keystore())
    }

    private class Keystore : Provider(NAME, "1.0", "in-memory stand-in for the Android Keystore") {
        /**
         * Every Store and Generator this provider creates gets this same map, so a generated key
         * is visible to any KeyStore instance.
         */
        val stored = Collections.synchronizedMap(mutableMapOf<String, Key>())

        init {
            // newInstance is overridden so that each instance is built with the shared map instead
            // of through a no-argument constructor.
            putService(object : Service(this, "KeyStore", NAME, Store::class.java.name, null, null) {
                override fun newInstance(param: Any?): Any = Store(stored)
            })
            putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
                override fun newInstance(param: Any?): Any = Generator(stored)
            })
        }
    }

    private class Generator(private val keys: MutableMap<String, Key>) : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        /**
         * Only spec-based init is supported, and the key-size overload delegates here, so it
         * throws too.
         */
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)
        /**
         * A spec of any other type fails the cast with ClassCastException.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        /**
         * Calling this before the spec init fails on the null check. For example, keySize 256 and
         * alias "k" give a 256-bit key, which replaces any earlier key under "k".
         */
        override fun engineGenerateKey(): SecretKey = spec!!.let { spec ->
            KeyGenerator.getInstance("AES").apply { init(spec.keySize) }.generateKey().also { keys[spec.keystoreAlias] = it }
        }
    }

    private class Store(private val keys: MutableMap<String, Key>) : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * The list copy keeps the enumeration fixed while the map changes afterward.
         */
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        /**
         * Entries exist only in the map, so load and store have nothing to read or write.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
    }

    private companion object {
        /**
         * Serves as both the provider name and the KeyStore type.
         */
        const val NAME = "AndroidKeyStore"
    }
}
