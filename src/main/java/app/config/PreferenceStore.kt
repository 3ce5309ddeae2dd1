/*
 * Maps typed Kotlin properties onto PreferenceUtils storage. A PrefProperty delegate sends each
 * read to readValue and each write to writeValue. Both pick the storage call from the runtime type
 * of the value or the default. Doubles are stored as strings.
 */
package app.config

import com.privatra.dorritro.library.commonutils.PreferenceUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 定义偏好设置在代码的载体
 */
object PreferenceStore {

    /**
     * Every get and set goes straight to PreferenceUtils under prefKey; nothing is cached.
     */
    open class PrefProperty<T>(val prefKey: String, val defaultValue: T) : ReadWriteProperty<Any?, T> {
        override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return readValue(prefKey, defaultValue)
        }

        override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            writeValue(prefKey, value)
        }
    }

    private fun <T> writeValue(key: String, value: T) {
        // Dispatch is on the runtime type of value, so a null value or any type not listed throws.
        // A Double is kept as its toString text, so 1.5 becomes "1.5".
        when (value) {
            is Boolean -> PreferenceUtils.putBoolean(key, value)
            is String -> PreferenceUtils.putString(key, value)
            is Int -> PreferenceUtils.putInt(key, value)
            is Float -> PreferenceUtils.putFloat(key, value)
            is Double -> PreferenceUtils.putString(key, value.toString())
            is Long -> PreferenceUtils.putLong(key, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
    }

    fun <T> readValue(key: String, defaultValue: T): T {
        return when (defaultValue) {
            is Boolean -> PreferenceUtils.getBoolean(key, defaultValue)
            is String -> PreferenceUtils.getString(key, defaultValue) ?: ""
            is Int -> PreferenceUtils.getInt(key, defaultValue)
            is Float -> PreferenceUtils.getFloat(key, defaultValue)
            is Double -> PreferenceUtils.getString(key, defaultValue.toString()).let { it?.toDouble() ?: 0 }
            is Long -> PreferenceUtils.getLong(key, defaultValue)
            else -> throw IllegalArgumentException("如果读取对象,请使用string类型的默认值,或者使用内联的readSPOfAny方法")
        } as T
    }

}
