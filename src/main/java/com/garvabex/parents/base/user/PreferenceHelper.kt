/*
 * Property delegate that persists one value per key in a single private SharedPreferences file,
 * opened lazily and shared by every instance. The runtime type of the value picks the storage
 * form: primitives and strings use the typed accessors, hash maps become a JSON array string, and
 * other objects are Java-serialised and Base64-encoded into a string. Reads branch on the default
 * value, so a delegate must keep the same default type as the values written under its key. Static
 * helpers remove keys from the same file.
 */
package com.garvabex.parents.base.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.garvabex.parents.base.AppParamsImpl
import com.garvabex.parents.base.LogUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import kotlin.reflect.KProperty

/**
 * name is the preference key; defaultValue is returned when the key is absent and also chooses how
 * a read is decoded.
 */
class PreferenceHelper<T>(val name: String, private val defaultValue: T) {

    companion object {
        private val prefs: SharedPreferences by lazy {
            AppParamsImpl.get().p.context()
                .getSharedPreferences(file_name, Context.MODE_PRIVATE)
        }
        private const val file_name = "yihe_project_file"
        //清空保存的参数
        fun clearPreference() = prefs.edit().clear().apply()
        //清空具体某个参数
        fun clearPreference(vararg key: String) {
            val editor = prefs.edit()
            key.forEach {
                editor.remove(it)
            }
            editor.apply()
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getSharedPreferences(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharedPreferences(name, value)
    }

    /**
     *  保存字段
     */
    @SuppressLint("ApplySharedPref")
    private fun putSharedPreferences(name: String, value: T) = with(prefs.edit()) {
        // Every branch returns the editor, so the trailing apply() stores whichever put ran; apply
        // updates memory at once and writes to disk asynchronously.
        when(value){
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            is HashMap<*,*> -> putString(name, convertMapToString(value as Map<String,Any>))
            else -> {
                putString(name, serializableObj(value))
            }
        }.apply()
    }

    /**
     *  获取字段
     */
    private fun getSharedPreferences(name: String, o:T): T = with(prefs) {
        // Branches on the default, not on the stored data: PreferenceHelper("k", 0) always reads
        // with getInt. A map default reads the stored JSON array, or an empty array when the key
        // is missing, which gives an empty map.
        when(o){
            is Long -> getLong(name, o)
            is String -> getString(name, o) ?: o
            is Int -> getInt(name, o)
            is Boolean -> getBoolean(name, o)
            is Float -> getFloat(name, o)
            is Map<*,*> -> {
                val value = getString(name, JSONArray().toString())?: JSONArray().toString()
                convertStringToMap(value)
            }
            else -> {
                // The serialised default is the fallback string; if decoding fails, the default
                // itself is returned.
                val value = getString(name, serializableObj(o))?: serializableObj(o)
                doSerialization<T>(value)?: o
            }
        } as T
    }

    /**
     *  序列化对象
     */
    private fun <A> serializableObj(obj: A): String {
        if (obj is Serializable) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(obj)
            val bytes: ByteArray = Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
            val value = String(bytes)
            objectOutputStream.close()
            byteArrayOutputStream.close()
            return value
        }
        // A null value is stored as an empty string; a non-null value that is not Serializable
        // throws.
        return if (obj == null) {
            ""
        } else {
            throw IllegalArgumentException("the obj must implement Serializble")
        }
    }

    /**
     *  将 Base64 字符串还原为对象，失败时返回 null
     */
    private fun <A> doSerialization(str: String): A? {
        var input: InputStream? = null
        var instr: InputStream? = null

        return try {
            val bytes: ByteArray = Base64.decode(str, Base64.DEFAULT)
            instr = ByteArrayInputStream(bytes)
            input = ObjectInputStream(instr)
            input.readObject() as A
        } catch (e: Exception) {
            LogUtils.e("doSerialization", e.message + e.toString())
            // InvalidClassException means the stored bytes no longer match the current class; for
            // the user info key this also calls tokenInvalid(false).
            if(e is InvalidClassException && name == "user_info_content"){
                AppParamsImpl.get().a.tokenInvalid(false)
            }
            null
        } finally {
            instr?.close()
            input?.close()
        }
    }

    /**
     * Checks any key in the whole file, not only this delegate's name.
     */
    operator fun contains(key: String): Boolean = prefs.contains(key)

    fun getAll(): MutableMap<String, *> = prefs.all

    /**
     * 将Map转为String类型
     */
    private fun convertMapToString(data: Map<String, Any>): String {
        // Each entry becomes its own one-key object, e.g. {a=1, b="x"} gives [{"a":1},{"b":"x"}].
        val array = JSONArray()
        for ((key, value) in data) {
            val jsonObject = JSONObject()
            jsonObject.put(key, value)
            array.put(jsonObject)
        }
        val content = array.toString()
        return content
    }

    /**
     * 将String转为Map类型
     */
    private fun convertStringToMap(value: String): MutableMap<String, Any> {
        // Reverses convertMapToString but also accepts objects with several keys; a key repeated
        // later in the array overwrites the earlier value.
        val array = JSONArray(value)
        val map = HashMap<String, Any>()
        for (i in 0 until array.length()) {
            val jo = array.getJSONObject(i)
            jo.names()?.let {
                for (j in 0 until it.length()) {
                    val k = it.getString(j)
                    val v = jo.get(k)
                    map[k] = v
                }
            }
        }
        return map
    }
}
