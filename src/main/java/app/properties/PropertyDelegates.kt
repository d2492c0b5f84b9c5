/*
 * Declares an empty singleton object in the properties package.
 */
package app.properties

object PropertyDelegates
