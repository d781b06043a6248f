/*
 * Wraps one SharedPreferences file with typed getters that fall back to false, 0 or null when a
 * key is missing, and stores objects as Gson JSON strings. init must run before any other call,
 * because prefs is lateinit and reading it earlier throws. Writes use apply, so they reach memory
 * at once and disk in the background.
 */
package com.jalsarix.resturant.food.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Body shared by the Preference* objects: each keeps its own SharedPreferences file, opened by
 * init(Context) in App.onCreate. Objects are kept as their Gson JSON text.
 */
abstract class PreferenceStore(private val fileName: String) {
    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    fun init(context: Context) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun saveBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /** Null when nothing is stored under [key]. */
    open fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * The elvis also covers a null coming back from the store, so this overload never returns
     * null.
     */
    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun saveString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun saveInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /** The stored JSON read back as [type]; null when nothing (or an empty text) is stored. */
    fun getObject(key: String, type: Class<*>): Any? =
        prefs.getString(key, null)?.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, type) }

    /** A null [value] removes the key. */
    fun saveObject(key: String, value: Any?) {
        // Removing the key makes getObject and getString treat it as absent afterwards.
        if (value == null) prefs.edit().remove(key).apply() else saveString(key, gson.toJson(value))
    }

    fun clearAllData() = prefs.edit().clear().apply()
}
