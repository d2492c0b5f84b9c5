/*
 * Context and Activity helpers for quitting the app, finding the hosting activity, reading theme
 * attributes and package version, and launching mail, share, dialer and chat flows. launchContact
 * uses findActivity to reach an activity that can open chat. shareApp builds its message from the
 * version properties, which read the package info again on each access.
 */
package com.zalrolin.android.utilities

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.features.ZalrolinActivity
import kotlin.system.exitProcess

/**
 * Acts only when the receiver itself is an AppCompatActivity, not one reached through a wrapper;
 * after finishing the task's activities, exitProcess ends the process, so nothing after this call
 * runs.
 */
fun Context.exitApp() {
    (this as? AppCompatActivity)?.run {
        finish()
        finishAffinity()
        exitProcess(0)
    }
}

fun Context.findActivity(): AppCompatActivity? {
    var context = this
    // Follows baseContext links until an AppCompatActivity is reached; a base that is not a
    // ContextWrapper ends the walk with null.
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    return null
}

fun Context.resolveAttributeData(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    // The result is not checked, so an unresolved attribute returns whatever data the TypedValue
    // already held, which is 0 for a fresh one.
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

fun Context.getNotificationManager(): NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.packageInfo: PackageInfo
    get() = packageManager.getPackageInfo(packageName, 0)

/**
 * Opens the user's mail app on a message to customer support.
 */
fun Context.launchSupportEmail() {
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@wagering.example")))
}

val Context.versionCode: Long
    get() = packageInfo.versionCode.toLong()

val Context.versionName: String
    get() = packageInfo.versionName

var Activity.softInputMode: Int
    get() = window.attributes.softInputMode
    set(value) {
        window.setSoftInputMode(value)
    }

fun Context.shareApp() {
    val shareIntent = Intent().apply {
        val subject = resources.getString(R.string.share_app_subject_format, resources.getString(R.string.app_name))
        // The version text joins name and code with a dot: name 2.3.1 and code 45 give 2.3.1.45.
        val message = resources.getString(R.string.share_app_message_body_format, "$versionName.$versionCode")

        setShareIntent(resources.getString(R.string.share_app_activity_title), subject, message)
    }

    startActivity(shareIntent)
}

// Phone opens the dialer with the support number; Chat is only available from a ZalrolinActivity
fun Context.launchContact(
    action: ContactMethod = ContactMethod.default,
    origin: ContactOrigin?
) {
    // Any other ContactMethod value does nothing.
    when (action) {
        ContactMethod.Phone -> {
            val intent = Intent()
            intent.setDialIntent(getString(R.string.contact_us_phone_number))
            startActivity(intent)
        }
        ContactMethod.Chat -> {
            // Chat is silently skipped when no ZalrolinActivity is found in the wrapper chain.
            findActivity()?.let {
                if (it is ZalrolinActivity<*>) {
                    it.launchChat(origin)
                }
            }
        }
        else -> {}
    }
}

fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED
