package com.garvanex.activity.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.garvanex.activity.MyApplication

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's one preferences file under [name]; reads give [default] until a
 * value is written. The type of [default] picks how it is stored: Int, Long, Boolean, Float and
 * String as themselves, any other Serializable (e.g. AppConfig) as Java serialization in Base64
 * text. A stored object that no longer deserializes, or is of another class, reads as [default].
 *
 * Every access goes to MyApplication.instance's preferences, so the delegate may be created before
 * the application has started (e.g. in an object or companion) as long as it is read later.
 */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    private val prefs: SharedPreferences
        get() = MyApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = findPreference(name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(name, value)

    @Suppress("UNCHECKED_CAST")
    private fun findPreference(name: String, default: T): T = with(prefs) {
        val res: Any? = when (default) {
            is Long -> getLong(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            is String -> getString(name, default)
            is Serializable -> getString(name, null)?.let { deserialize(it) }
                ?.takeIf { default.javaClass.isInstance(it) } ?: default
            else -> throw IllegalArgumentException("Preference $name: unsupported type")
        }
        res as T
    }

    private fun putPreference(name: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            is String -> putString(name, value)
            is Serializable -> putString(name, serialize(value))
            else -> throw IllegalArgumentException("Preference $name: unsupported type")
        }.apply()
    }

    private fun serialize(obj: Serializable): String {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(obj) }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    private fun deserialize(text: String): Any? = try {
        ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
    } catch (e: Exception) {
        null
    }

    companion object {
        /**
         * The preferences file every Preference shares.
         */
        const val FILE_NAME = "default"
    }
}
