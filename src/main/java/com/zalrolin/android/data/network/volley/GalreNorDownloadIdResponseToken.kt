package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.availabledocs.GalreNorDownloadIdResponse

/**
 * Gson target type for GalreNorDownloadIdResponse via this subclass's superclass.
 */
class GalreNorDownloadIdResponseToken : TypeToken<GalreNorDownloadIdResponse>() {}
