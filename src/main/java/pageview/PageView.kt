/*
 * Value holder pairing a page's URL with its title; equality compares both fields.
 */
package pageview

data class PageView(val url: String, val pageTitle: String)
