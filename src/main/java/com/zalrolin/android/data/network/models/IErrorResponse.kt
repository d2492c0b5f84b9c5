/*
 * An empty marker interface that declares no members for implementers to provide.
 */
package com.zalrolin.android.data.network.models

interface IErrorResponse
