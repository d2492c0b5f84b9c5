/*
 * Encrypts and decrypts strings with per-name AES-256 GCM keys kept in the Android Keystore, and
 * stores one resulting ciphertext wrapper in the shared preferences store. A caller gets an
 * encrypt or decrypt cipher for a key name, has the user authenticate for it, then passes it to
 * encryptData or decryptData. The wrapper carries the IV that getDecryptCipher needs, so saving
 * and reading it links an encryption to a later decryption. Keystore and cipher failures surface
 * as CryptographyException, while preference I/O failures are logged instead of thrown.
 */
package com.zalrolin.android.data.store

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.analytics.EventManager
import auth.login.CiphertextWrapper
import auth.login.toJson
import com.zalrolin.android.data.enums.CryptographyErrors
import com.zalrolin.android.exceptions.CryptographyException
import com.zalrolin.android.exceptions.DataStoreException
import kotlinx.coroutines.flow.first
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts data with an Android Keystore key that needs biometric authentication, and keeps the
 * encrypted result in the app's preferences.
 */
class CryptoManager(context: Context, private val eventManager: EventManager) {
    private val dataStore: DataStore<Preferences> = getDataStore(context)

    /**
     * Encrypt mode leaves the IV to the cipher, which picks a fresh random one each time;
     * encryptData reads it back from cipher.iv after doFinal and stores it with the ciphertext.
     */
    fun getEncryptCipher(keyName: String): Cipher = withCryptoErrors {
        Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, getOrCreateKey(keyName)) }
    }

    /**
     * The 128 is the GCM tag length in bits; the IV must be the one stored with this ciphertext,
     * or doFinal fails the tag check.
     */
    fun getDecryptCipher(keyName: String, initializationVector: ByteArray): Cipher = withCryptoErrors {
        Cipher.getInstance(TRANSFORMATION).apply {
            init(Cipher.DECRYPT_MODE, getOrCreateKey(keyName), GCMParameterSpec(128, initializationVector))
        }
    }

    fun encryptData(plaintext: String, cipher: Cipher): CiphertextWrapper = withCryptoErrors {
        CiphertextWrapper(cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8)), cipher.iv)
    }

    fun decryptData(ciphertext: ByteArray, cipher: Cipher): String = withCryptoErrors {
        String(cipher.doFinal(ciphertext), Charsets.UTF_8)
    }

    suspend fun saveCiphertextWrapper(wrapper: CiphertextWrapper) =
        dataStore.setPreference(ciphertextKey, wrapper.toJson(), ::logError)

    suspend fun getCiphertextWrapper(): CiphertextWrapper? =
        dataStore.observePreference(ciphertextKey, null, ::logError).first()?.let { CiphertextWrapper.fromJson(it) }

    suspend fun hasCiphertextWrapper(): Boolean = getCiphertextWrapper() != null

    suspend fun clearEncryptedData() = dataStore.setPreference(ciphertextKey, null, ::logError)

    private fun getOrCreateKey(keyName: String): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        (keyStore.getKey(keyName, null) as? SecretKey)?.let { return it }

        // A key is generated only when none exists under this name, so later ciphers reuse it;
        // NoPadding matches GCM, which needs no padding.
        val spec = KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .setUserAuthenticationRequired(true)
            .build()
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
            .apply { init(spec) }
            .generateKey()
    }

    /**
     * A key invalidated by a change of enrolled biometrics is reported as
     * [CryptographyErrors.INVALID_KEY].
     */
    private fun <T> withCryptoErrors(block: () -> T): T = try {
        block()
    } catch (ex: KeyPermanentlyInvalidatedException) {
        // KeyPermanentlyInvalidatedException is itself a GeneralSecurityException, so this catch
        // must stay ahead of the general one, or the invalidated case would lose its INVALID_KEY
        // code.
        throw CryptographyException(CryptographyErrors.INVALID_KEY, ex, message = ex.message)
    } catch (ex: GeneralSecurityException) {
        throw CryptographyException(cause = ex, message = ex.message)
    }

    private fun logError(ex: DataStoreException) = eventManager.logException(ex, mapOf("key" to ex.key, "value" to ex.value))

    private companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        val ciphertextKey = stringPreferencesKey("biometric_ciphertext_wrapper")
    }
}
