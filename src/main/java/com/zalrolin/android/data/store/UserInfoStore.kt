/*
 * Persists the user's info as Gson JSON, plus two per-user values, in one private
 * SharedPreferences file, and mirrors the user info in a LiveData. Saving writes the JSON and
 * posts the new value. clear wipes the whole file, so the fetch date and the SSN flag are reset
 * along with the user info.
 */
package com.zalrolin.android.data.store

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zalrolin.android.data.models.UserInfo

/**
 * Keeps the logged-in user's info, and the per-user flags read with it, across restarts.
 */
class UserInfoStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("user_info", Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * This must stay declared after prefs and gson, since getUserInfo uses both during
     * construction; moved above them, it would read uninitialized fields.
     */
    private val userInfo = MutableLiveData(getUserInfo())

    fun userInfoLiveData(): LiveData<UserInfo?> = userInfo

    fun getUserInfo(): UserInfo? =
        prefs.getString(USER_INFO_KEY, null)?.let { gson.fromJson(it, UserInfo::class.java) }

    fun saveUserInfo(info: UserInfo) {
        prefs.edit().putString(USER_INFO_KEY, gson.toJson(info)).apply()
        userInfo.postValue(info)
    }

    /** The day (ISO date) today's transactions were last fetched. */
    var dateFetched: String?
        get() = prefs.getString(DATE_FETCHED_KEY, null)
        set(value) = prefs.edit().putString(DATE_FETCHED_KEY, value).apply()

    var ssnCollected: Boolean
        get() = prefs.getBoolean(SSN_COLLECTED_KEY, false)
        set(value) = prefs.edit().putBoolean(SSN_COLLECTED_KEY, value).apply()

    fun clear() {
        prefs.edit().clear().apply()
        userInfo.postValue(null)
    }

    private companion object {
        const val USER_INFO_KEY = "user_info"
        const val DATE_FETCHED_KEY = "date_fetched"
        const val SSN_COLLECTED_KEY = "ssn_collected"
    }
}
