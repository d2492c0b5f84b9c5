/*
 * Fills in a caller-built Intent in place for dialing, sharing, opening a link or opening a
 * document. Each extension sets only the action, data or extras and returns nothing, so the caller
 * starts the intent afterwards.
 */
package com.zalrolin.android.utilities

import android.content.Intent
import android.net.Uri

/**
 * Turns the intent into one that opens the dialer with the number filled in.
 */
fun Intent.setDialIntent(number: String) {
    action = Intent.ACTION_DIAL
    data = Uri.parse("tel:$number")
}

/**
 * Turns the intent into a chooser titled [title] that shares the subject and message as plain text.
 */
fun Intent.setShareIntent(title: String, subject: String, message: String) {
    action = Intent.ACTION_CHOOSER
    putExtra(Intent.EXTRA_TITLE, title)
    // The chooser wraps a separate ACTION_SEND intent. The subject and text go on that inner
    // intent, while the title goes on the chooser.
    putExtra(Intent.EXTRA_INTENT, Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, message)
    })
}

/**
 * Turns the intent into one that opens [link], the url a dialog hands back as its passback extra.
 */
fun Intent.putPassbackExtra(link: String) {
    action = Intent.ACTION_VIEW
    data = Uri.parse(link)
}

/**
 * Turns the intent into one that opens [url] in the browser.
 */
fun Intent.setWebUrl(url: String) {
    action = Intent.ACTION_VIEW
    data = Uri.parse(url)
}

/**
 * Turns the intent into one that opens a bought product's document: [url] with [mimeType]
 * (e.g. application/pdf), and whether the user is signed in. No action is set, so it opens only
 * where an activity takes it.
 */
fun Intent.putProductExtras(url: String, mimeType: String, isLoggedIn: Boolean) {
    // setDataAndType is needed because setting the data and then the type one by one would clear
    // the other.
    setDataAndType(Uri.parse(url), mimeType)
    putExtra("isLoggedIn", isLoggedIn)
}
