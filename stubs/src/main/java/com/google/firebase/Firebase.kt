// Stand-in for Firebase (not served by the registries here): the entry object that the Remote Config
// stand-in hangs its accessor on.
package com.google.firebase

object Firebase
