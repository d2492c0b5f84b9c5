/*
 * Lets an implementing screen turn on biometric login by encrypting a string under the key
 * "biometric_encryption_key" and later recover it after a successful biometric prompt.
 * activateBiometric gets an encrypt cipher, shows the prompt, then encrypts the data and saves the
 * resulting wrapper through CryptoManager. authenticate loads that wrapper, builds a decrypt
 * cipher from its saved initialization vector, shows the prompt, and returns the decrypted text.
 * showBiometricPrompt suspends the coroutine until the prompt callback resumes it with a result or
 * a BiometricException. Implementers supply cryptographyManager and biometricsContext, and the
 * context must be an AppCompatActivity for prompts, prompt text and the readiness check to work.
 */
package com.zalrolin.android.features

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import auth.login.CiphertextWrapper
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.CryptographyErrors
import com.zalrolin.android.data.store.CryptoManager
import com.zalrolin.android.exceptions.BiometricException
import com.zalrolin.android.exceptions.CryptographyException
import com.zalrolin.android.utilities.empty
import javax.crypto.Cipher
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

interface BiometricsProvider {
    val cryptographyManager: CryptoManager
    val biometricsContext: Context

    /**
     * Null when the supplied context is not an AppCompatActivity; callers then fall back to empty
     * text, false readiness or a failed prompt.
     */
    private fun getActivityContext(): AppCompatActivity? = biometricsContext as? AppCompatActivity

    /**
     * Computed on every read, so each access asks CryptoManager for a fresh encrypt cipher. Any
     * CryptographyException here is reported as KEY_INVALIDATED whatever its reason, unlike the
     * decrypt path in authenticate.
     */
    private val cipher: Cipher
        get() {
            try {
                return cryptographyManager.getEncryptCipher("biometric_encryption_key")
            } catch (ex: CryptographyException) {
                throw BiometricException(
                    BiometricError.KEY_INVALIDATED,
                    ex.message ?: String.empty(),
                    ex
                )
            }
        }

    /**
     * Blank input, empty or whitespace only, is refused before encryption, so no wrapper without
     * usable data is saved. saveCiphertextWrapper sits outside the try, so its exceptions pass
     * through unwrapped.
     */
    private suspend fun persistCredentials(plainTextData: String, cipher: Cipher) {
        if (plainTextData.isBlank()) {
            throw BiometricException(errorMessage = "could not activate biometrics!")
        }
        val cipherTextWrapper = try {
            cryptographyManager.encryptData(plainTextData, cipher)
        } catch (ex: CryptographyException) {
            throw BiometricException(errorMessage = ex.message ?: String.empty(), cause = ex)
        }
        cryptographyManager.saveCiphertextWrapper(cipherTextWrapper)
    }

    fun isBiometricReady() = with(getActivityContext()) {
        if (this != null) {
            // 255 = weak biometric authenticators, 0 = success
            BiometricManager.from(this).canAuthenticate(255) == 0
        } else false
    }

    /**
     * Fails before any prompt is shown if no wrapper is stored or the decrypt cipher cannot be
     * built. Errors raised by the prompt propagate as BiometricException, and decryption runs only
     * after the prompt succeeds.
     */
    suspend fun authenticate(
        title: Int,
        subtitle: Int,
        description: Int,
        negativeButtonText: Int,
        fragment: Fragment
    ): String {
        val cipherTextWrapper = try {
            cryptographyManager.getCiphertextWrapper()
        } catch (ex: CryptographyException) {
            throw BiometricException(errorMessage = ex.message ?: String.empty(), cause = ex)
        } ?: throw BiometricException(
            errorMessage = "cannot authenticate with biometrics, no ciphertextWrapper!"
        )

        val cipher = try {
            // The IV saved with the ciphertext must be reused, or decryption will not reproduce
            // the plaintext.
            val initVector = cipherTextWrapper.initializationVector
            cryptographyManager.getDecryptCipher("biometric_encryption_key", initVector)
        } catch (ex: CryptographyException) {
            throw BiometricException(
                if (ex.reason == CryptographyErrors.INVALID_KEY) BiometricError.KEY_INVALIDATED else null,
                ex.message ?: String.empty(),
                ex
            )
        }

        // appName is passed as a format argument so the title, subtitle and description resources
        // can embed the app name; the negative button text takes none.
        val appName = getActivityContext()?.getString(R.string.app_name)
        val titleText = getActivityContext()?.getString(title, appName) ?: String.empty()
        val subtitleText = getActivityContext()?.getString(subtitle, appName) ?: String.empty()
        val descriptionText = getActivityContext()?.getString(description, appName) ?: String.empty()
        val negativeText = getActivityContext()?.getString(negativeButtonText) ?: String.empty()
        // Suspends until the user authenticates; an error thrown here means getDecryptedData is
        // never reached.
        showBiometricPrompt(
            title = titleText,
            subtitle = subtitleText,
            description = descriptionText,
            negativeButtonText = negativeText,
            fragment = fragment
        )

        return getDecryptedData(cipher, cipherTextWrapper)
    }

    private fun getDecryptedData(cipher: Cipher, cipherTextWrapper: CiphertextWrapper): String {
        try {
            return cryptographyManager.decryptData(cipherTextWrapper.ciphertext, cipher)
        } catch (ex: CryptographyException) {
            throw BiometricException(errorMessage = ex.message ?: String.empty(), cause = ex)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun activateBiometric(
        plainTextData: String,
        title: Int,
        subtitle: Int,
        description: Int,
        negativeButtonText: Int
    ) {
        // The cipher is taken before the prompt, so key problems surface before the user is asked
        // to authenticate.
        val cipher = cipher
        val appName = getActivityContext()?.getString(R.string.app_name)
        val titleText = getActivityContext()?.getString(title, appName) ?: String.empty()
        val subtitleText = getActivityContext()?.getString(subtitle, appName) ?: String.empty()
        val descriptionText = getActivityContext()?.getString(description, appName) ?: String.empty()
        val negativeText = getActivityContext()?.getString(negativeButtonText) ?: String.empty()
        showBiometricPrompt(
            title = titleText,
            subtitle = subtitleText,
            description = descriptionText,
            negativeButtonText = negativeText
        )
        // Runs only after the prompt resumes with success.
        persistCredentials(plainTextData, cipher)
    }

    suspend fun updateCredentials(plainTextData: String) {
        // Encrypts and saves new data without showing any prompt.
        persistCredentials(plainTextData, cipher)
    }

    suspend fun clearEncryptedData() = cryptographyManager.clearEncryptedData()

    suspend fun hasCiphertextWrapper() = cryptographyManager.hasCiphertextWrapper()

    /**
     * Wires the prompt callbacks to the waiting continuation. Without an activity, it resumes the
     * continuation with an exception itself and returns null.
     */
    private fun initBiometricPrompt(
        cont: Continuation<BiometricPrompt.AuthenticationResult>,
        fragment: Fragment?
    ): BiometricPrompt? {
        val biometricPrompt = with(getActivityContext()) {
            if (this == null) {
                cont.resumeWithException(
                    BiometricException(
                        errorMessage = "Failed to initialize biometric prompt!",
                    )
                )
                null
            } else {
                // Callbacks are delivered on the main thread.
                val executor = ContextCompat.getMainExecutor(this)
                val callback = object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        cont.resumeWithException(
                            BiometricException(
                                BiometricError.fromCode(errorCode),
                                errString.toString(),
                            )
                        )
                    }

                    // Does not resume the continuation, so the coroutine keeps waiting for a later
                    // success or error.
                    override fun onAuthenticationFailed() = super.onAuthenticationFailed()

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        cont.resume(result)
                    }
                }

                // With a fragment, the prompt is tied to that fragment; otherwise it is tied to
                // the activity.
                if (fragment != null) BiometricPrompt(fragment, executor, callback)
                else BiometricPrompt(this, executor, callback)
            }
        }
        return biometricPrompt
    }

    private suspend fun showBiometricPrompt(
        title: String,
        subtitle: String,
        description: String,
        negativeButtonText: String,
        fragment: Fragment? = null
    ): BiometricPrompt.AuthenticationResult =
        suspendCancellableCoroutine { cont ->
            val promptInfo = setBiometricPromptInfo(
                title, subtitle, description, negativeButtonText
            )
            // A null prompt means cont has already been resumed with an exception, so the safe
            // call skips authenticate.
            val biometricPrompt = initBiometricPrompt(cont, fragment)
            biometricPrompt?.authenticate(promptInfo)
        }

    private fun setBiometricPromptInfo(
        title: String,
        subtitle: String,
        description: String,
        negativeButtonText: String
    ): BiometricPrompt.PromptInfo {
        // The builder setters are independent; their order does not affect the built PromptInfo.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setNegativeButtonText(negativeButtonText)
            .setDescription(description)
            .build()
        return promptInfo
    }

    // error codes as reported by the biometric prompt
    enum class BiometricError(val errorCode: Int?, val message: Int?) {
        TOO_MANY_ATTEMPTS(
            7,
            R.string.fingerprint_too_many_attempts
        ),

        TOO_MANY_ATTEMPTS_PERMANENT(
            9,
            R.string.fingerprint_too_many_attempts_permanently
        ),

        /**
         * Has a null code, so fromCode never returns it; it is only set directly when a cipher
         * cannot be obtained.
         */
        KEY_INVALIDATED(null, null),
        USER_CANCELLED(10, null),
        NEGATIVE_BUTTON_CLICKED(13, null);

        companion object {
            /**
             * Built once from all entries, keyed by errorCode, including a null key for
             * KEY_INVALIDATED.
             */
            private val codeMap = values().associateBy { it.errorCode }

            /**
             * Returns null for any code not listed, for example fromCode(5).
             */
            fun fromCode(code: Int) = codeMap[code]
        }
    }

    companion object {
        /**
         * A null exception gives false, since its null reason matches neither value.
         */
        fun isBiometricDismissed(ex: BiometricException?): Boolean =
            ex?.reason == BiometricError.USER_CANCELLED ||
                    ex?.reason == BiometricError.NEGATIVE_BUTTON_CLICKED
    }
}
