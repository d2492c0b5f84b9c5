/*
 * Volley error type with no added fields, used to signal an authentication failure.
 */
package com.zalrolin.android.data.network

import com.android.volley.VolleyError

class AuthError : VolleyError()
