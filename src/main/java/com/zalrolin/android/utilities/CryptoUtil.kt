package com.zalrolin.android.utilities

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import auth.login.CiphertextWrapper
import auth.login.toJson
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts what UserSettings keeps secret with an Android Keystore key (no biometrics needed), kept
 * as a CiphertextWrapper's JSON like CryptoManager's.
 */
class CryptoUtil {
    fun encrypt(plaintext: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, getOrCreateKey()) }
        return CiphertextWrapper(cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8)), cipher.iv).toJson()
    }

    /** The text [encrypt] gave [stored] for; null where it does not decrypt (not written by [encrypt], or its key is gone). */
    fun decrypt(stored: String): String? = runCatching {
        val wrapper = CiphertextWrapper.fromJson(stored)
        val cipher = Cipher.getInstance(TRANSFORMATION)
            .apply { init(Cipher.DECRYPT_MODE, getOrCreateKey(), GCMParameterSpec(128, wrapper.initializationVector)) }
        String(cipher.doFinal(wrapper.ciphertext), Charsets.UTF_8)
    }.getOrNull()

    private fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        (keyStore.getKey(KEY_NAME, null) as? SecretKey)?.let { return it }

        val spec = KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
            .apply { init(spec) }
            .generateKey()
    }

    private companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val KEY_NAME = "user_settings"
    }
}
