package app.sdk.extensions

import android.os.Build
import android.os.ext.SdkExtensions

object SdkExtensionVersion {
    fun getExtensionVersion(): Int {
        if (Build.VERSION.SDK_INT >= 30) {
            return Api30Extension.getExtensionVersion()
        }
        // Below API 30 the extension version is always reported as 0, so callers can compare
        // against it without a separate SDK check.
        return 0
    }

    // SdkExtensions is only available from Android R (API 30).
    private object Api30Extension {

        fun getExtensionVersion(): Int {
            // 1000000 is the AdServices extension.
            return SdkExtensions.getExtensionVersion(1000000)
        }
    }
}
